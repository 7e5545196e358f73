package com.alleno.security.firebases;

import com.alleno.security.models.User;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts each snapshot to User and forwards it as an add, change or remove. Two callbacks
 * forward nothing.
 */
public final class UserChildEventListener implements com.google.firebase.database.ChildEventListener {
  private final FirebaseUserListener listener;

  public UserChildEventListener(FirebaseUserListener firebaseUserListener) {
    Intrinsics.checkNotNullParameter(firebaseUserListener, "firebaseUserListener");
    listener = firebaseUserListener;
  }

  /**
   * Nothing is forwarded to the listener from here.
   */
  @Override
  public void onCancelled(com.google.firebase.database.DatabaseError p0) {
    Intrinsics.checkNotNullParameter(p0, "p0");
  }

  /**
   * The second argument is ignored; only the snapshot is used.
   */
  @Override
  public void onChildAdded(com.google.firebase.database.DataSnapshot p0, String p1) {
    Intrinsics.checkNotNullParameter(p0, "p0");
    User user = p0.getValue(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    Intrinsics.checkNotNull(user);
    firebaseUserListener.onUserAdded(user);
  }

  /**
   * Events arriving here are not forwarded to the listener.
   */
  @Override
  public void onChildMoved(com.google.firebase.database.DataSnapshot p0, String p1) {
    Intrinsics.checkNotNullParameter(p0, "p0");
  }

  @Override
  public void onChildChanged(com.google.firebase.database.DataSnapshot p0, String p1) {
    Intrinsics.checkNotNullParameter(p0, "p0");
    User user = p0.getValue(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    Intrinsics.checkNotNull(user);
    firebaseUserListener.onUserChanged(user);
  }

  /**
   * Takes no second argument, unlike the add and change callbacks.
   */
  @Override
  public void onChildRemoved(com.google.firebase.database.DataSnapshot p0) {
    Intrinsics.checkNotNullParameter(p0, "p0");
    User user = p0.getValue(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    Intrinsics.checkNotNull(user);
    firebaseUserListener.onUserRemoved(user);
  }
}
