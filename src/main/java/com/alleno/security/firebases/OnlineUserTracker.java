package com.alleno.security.firebases;

import android.location.Location;

import com.alleno.security.models.UserLocation;
import com.alleno.security.utils.LocationUtilsKt;
import com.alleno.security.utils.UserPrefs;

import l.z.d.l_2;

/**
 * Keeps one node per user under "online_users", keyed by the mobile number from prefs.
 */
public final class OnlineUserTracker {
  private final UserPrefs prefManager;

  private final com.google.firebase.database.e_2 userRef;

  public OnlineUserTracker(UserPrefs prefManager) {
    l_2.e(prefManager, "prefManager");
    this.prefManager = prefManager;
    com.google.firebase.database.h_2 database = com.google.firebase.database.h_2.b();
    l_2.d(database, "FirebaseDatabase\n        .getInstance()");
    // The path is fixed here. A later change to the stored mobile is not picked up by this
    // instance.
    com.google.firebase.database.e_2 reference = database.e().g("online_users").g(prefManager.getMobile());
    l_2.d(reference, "FirebaseDatabase\n       \u2026child(prefManager.mobile)");
    userRef = reference;
    userRef.j().d();
  }

  public final void removeUser() {
    userRef.k();
  }

  /**
   * Both location methods write to the same node; this one builds the value from the stored
   * mobile.
   */
  public final void updateLocation(Location location) {
    l_2.e(location, "location");
    userRef.l(LocationUtilsKt.toUserLocation(location, prefManager.getMobile()));
  }

  public final void pushLocation(UserLocation location) {
    l_2.e(location, "location");
    userRef.l(location);
  }
}
