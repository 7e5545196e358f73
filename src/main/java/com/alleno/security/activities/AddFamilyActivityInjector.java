package com.alleno.security.activities;

/**
 * AddFamilyActivityBase casts the object returned by generatedComponent() to this type and calls inject once.
 */
public interface AddFamilyActivityInjector {
  void inject(AddFamilyActivity addFamilyActivity);
}
