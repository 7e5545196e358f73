package com.alleno.security.firebases;

import com.alleno.security.models.User;

import l.z.d.l_2;

/**
 * Converts each snapshot to User and forwards it as an add, change or remove. Two callbacks
 * forward nothing.
 */
public final class UserChildEventListener implements com.google.firebase.database.a {
  private final FirebaseUserListener listener;

  public UserChildEventListener(FirebaseUserListener firebaseUserListener) {
    l_2.e(firebaseUserListener, "firebaseUserListener");
    listener = firebaseUserListener;
  }

  /**
   * Nothing is forwarded to the listener from here.
   */
  @Override
  public void a(com.google.firebase.database.c p0) {
    l_2.e(p0, "p0");
  }

  /**
   * The second argument is ignored; only the snapshot is used.
   */
  @Override
  public void b(com.google.firebase.database.b p0, String p1) {
    l_2.e(p0, "p0");
    User user = p0.c(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    l_2.c(user);
    firebaseUserListener.onUserAdded(user);
  }

  /**
   * Events arriving here are not forwarded to the listener.
   */
  @Override
  public void c(com.google.firebase.database.b p0, String p1) {
    l_2.e(p0, "p0");
  }

  @Override
  public void d(com.google.firebase.database.b p0, String p1) {
    l_2.e(p0, "p0");
    User user = p0.c(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    l_2.c(user);
    firebaseUserListener.onUserChanged(user);
  }

  /**
   * Takes no second argument, unlike the add and change callbacks.
   */
  @Override
  public void e(com.google.firebase.database.b p0) {
    l_2.e(p0, "p0");
    User user = p0.c(User.class);
    FirebaseUserListener firebaseUserListener = listener;
    l_2.c(user);
    firebaseUserListener.onUserRemoved(user);
  }
}
