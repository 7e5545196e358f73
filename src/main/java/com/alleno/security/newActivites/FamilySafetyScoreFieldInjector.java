/*
 * Static setters that store an OnlineUserTracker and a UserPrefs in the matching
 * FamilySafetyScoreActivity fields; each writes one field, so they can be called in either order.
 */
package com.alleno.security.newActivites;

import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.utils.UserPrefs;

public final class FamilySafetyScoreFieldInjector {
  public static void injectFirebaseHelper(FamilySafetyScoreActivity familySafetyScoreActivity,
      OnlineUserTracker firebaseHelper) {
    familySafetyScoreActivity.firebaseHelper = firebaseHelper;
  }

  public static void injectAppUtils(FamilySafetyScoreActivity familySafetyScoreActivity,
      UserPrefs prefManager) {
    familySafetyScoreActivity.prefManager = prefManager;
  }
}
