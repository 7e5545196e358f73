/*
 * Turns Firebase child events on a user list into FirebaseUserListener calls. Each added, changed
 * or removed child snapshot is mapped to a User and forwarded. Moved children and cancelled
 * queries are ignored.
 */
package com.alleno.security.firebases;

import com.alleno.security.models.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserChildEventListener implements com.google.firebase.database.ChildEventListener {
  private final FirebaseUserListener listener;

  public UserChildEventListener(FirebaseUserListener firebaseUserListener) {
    Intrinsics.checkNotNullParameter(firebaseUserListener, "firebaseUserListener");
    listener = firebaseUserListener;
  }

  @Override
  public void onCancelled(com.google.firebase.database.DatabaseError error) {
    // A cancelled query only has its error checked for null; the listener is not told about it.
    Intrinsics.checkNotNullParameter(error, "error");
  }

  @Override
  public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
    Intrinsics.checkNotNullParameter(snapshot, "snapshot");
    User user = snapshot.getValue(User.class);
    // checkNotNull throws if the snapshot holds no data or does not map to User, so the listener
    // never receives null.
    Intrinsics.checkNotNull(user);
    listener.onUserAdded(user);
  }

  @Override
  public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
    // Order changes are ignored; the listener only learns of additions, changes and removals.
    Intrinsics.checkNotNullParameter(snapshot, "snapshot");
  }

  @Override
  public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
    Intrinsics.checkNotNullParameter(snapshot, "snapshot");
    User user = snapshot.getValue(User.class);
    Intrinsics.checkNotNull(user);
    listener.onUserChanged(user);
  }

  @Override
  public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
    Intrinsics.checkNotNullParameter(snapshot, "snapshot");
    // The removal snapshot carries the child's last stored data, so the listener receives the user
    // as it was before removal.
    User user = snapshot.getValue(User.class);
    Intrinsics.checkNotNull(user);
    listener.onUserRemoved(user);
  }
}
