/*
 * Static setter that stores the given UserPrefs in a FirstActivity's prefManager field; null is
 * stored as is.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class FirstActivityFieldInjector {
    public static void injectUtils(FirstActivity firstActivity, UserPrefs prefManager) {
        firstActivity.prefManager = prefManager;
    }
}
