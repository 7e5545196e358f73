/*
 * Lets code outside ProfileFragment set its prefManager by a plain field write; null is accepted,
 * and a later call overwrites an earlier one.
 */
package com.alleno.security.fragments;

import com.alleno.security.utils.UserPrefs;

public final class ProfileFragmentFieldInjector {
    /**
     * Sets prefManager from outside; must run before the fragment's view is created.
     */
    public static void setPrefManager(ProfileFragment instance, UserPrefs manager) {
        instance.prefManager = manager;
    }
}
