package com.alleno.security.activities;

/**
 * AddProfileActivityBase casts the object returned by generatedComponent() to this type and calls inject once.
 */
public interface AddProfileActivityInjector {
  void inject(AddProfileActivity addProfileActivity);
}
