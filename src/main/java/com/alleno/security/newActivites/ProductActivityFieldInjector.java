/*
 * Static setter that stores the given UserPrefs in a ProductActivity's utilsHelper field; null is
 * stored as is.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class ProductActivityFieldInjector {
    public static void injectUtils(ProductActivity productActivity, UserPrefs utilsHelper) {
        productActivity.utilsHelper = utilsHelper;
    }
}
