package com.alleno.security.firebases;

import com.alleno.security.models.User;

/**
 * Anything that cares about being informed whenever a user is added, changed, or removed should implement this listener
 */
public interface FirebaseUserListener {
  /**
   * A new user was added
   */
  void onUserAdded(User user);

  /**
   * An existing user changed
   */
  void onUserChanged(User user);

  /**
   * An existing user was removed
   */
  void onUserRemoved(User user);
}
