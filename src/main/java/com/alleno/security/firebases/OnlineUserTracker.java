/*
 * Keeps the current user's node under online_users in Firebase Realtime Database, keyed by the
 * mobile number from UserPrefs. The constructor fixes that reference and registers a server-side
 * delete on disconnect. updateLocation and pushLocation overwrite the node, and removeUser deletes
 * it.
 */
package com.alleno.security.firebases;

import android.location.Location;

import com.alleno.security.models.UserLocation;
import com.alleno.security.utils.LocationUtilsKt;
import com.alleno.security.utils.UserPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineUserTracker {
  private final UserPrefs prefManager;

  private final com.google.firebase.database.DatabaseReference userRef;

  public OnlineUserTracker(UserPrefs prefManager) {
    Intrinsics.checkNotNullParameter(prefManager, "prefManager");
    this.prefManager = prefManager;
    com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.getInstance();
    Intrinsics.checkNotNullExpressionValue(database, "FirebaseDatabase\n        .getInstance()");
    // The mobile number is read once here, so a later change to it in UserPrefs does not move
    // userRef.
    com.google.firebase.database.DatabaseReference reference = database.getReference().child("online_users").child(prefManager.getMobile());
    Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase\n       \u2026child(prefManager.mobile)");
    userRef = reference;
    // The server deletes the node when this client's connection drops, so a user who disappears
    // without calling removeUser is not left listed.
    userRef.onDisconnect().removeValue();
  }

  public final void removeUser() {
    userRef.removeValue();
  }

  public final void updateLocation(Location location) {
    Intrinsics.checkNotNullParameter(location, "location");
    // Converts the raw Location into a UserLocation tagged with the mobile number, replacing the
    // whole stored value.
    userRef.setValue(LocationUtilsKt.toUserLocation(location, prefManager.getMobile()));
  }

  public final void pushLocation(UserLocation location) {
    Intrinsics.checkNotNullParameter(location, "location");
    userRef.setValue(location);
  }
}
