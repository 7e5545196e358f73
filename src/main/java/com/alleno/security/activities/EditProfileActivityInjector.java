package com.alleno.security.activities;

/**
 * EditProfileActivityBase casts the object returned by generatedComponent() to this type and calls inject once.
 */
public interface EditProfileActivityInjector {
  void inject(EditProfileActivity editProfileActivity);
}
