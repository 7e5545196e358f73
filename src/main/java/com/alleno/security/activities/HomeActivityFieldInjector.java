/*
 * Static setters that write an OnlineUserTracker and a UserPrefs straight into a HomeActivity's
 * package-visible fields.
 */
package com.alleno.security.activities;

import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.utils.UserPrefs;

public final class HomeActivityFieldInjector{
  public static void injectFirebaseHelper(HomeActivity instance,
      OnlineUserTracker FirebaseHelper) {
    instance.firebaseHelper = FirebaseHelper;
  }

  public static void injectPrefManager(HomeActivity instance, UserPrefs PrefManager) {
    instance.prefManager = PrefManager;
  }
}
