/*
 * Static setter that stores the given UserPrefs in a FullAduitActivity's prefManager field; null
 * is stored as is.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class FullAuditActivityFieldInjector {
    public static void injectUtils(FullAduitActivity fullAduitActivity, UserPrefs prefManager) {
        fullAduitActivity.prefManager = prefManager;
    }
}
