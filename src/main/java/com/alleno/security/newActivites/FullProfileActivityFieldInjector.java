/*
 * Static setter that stores the given UserPrefs in a FullProfileActivity's prefManager field; null
 * is stored as is.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class FullProfileActivityFieldInjector {
    public static void injectUtils(FullProfileActivity fullProfileActivity, UserPrefs prefManager) {
        fullProfileActivity.prefManager = prefManager;
    }
}
