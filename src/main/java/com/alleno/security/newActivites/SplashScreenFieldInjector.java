/*
 * Static setter that stores the given UserPrefs in a SplashScreenActivity's userPrefs field.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class SplashScreenFieldInjector {
  public static void injectAppUtils(SplashScreenActivity splashScreenActivity,
      UserPrefs appUtils) {
    splashScreenActivity.userPrefs = appUtils;
  }
}
