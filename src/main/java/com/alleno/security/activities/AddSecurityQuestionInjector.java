package com.alleno.security.activities;

/**
 * AddSecurityQuestionBase casts the object returned by generatedComponent() to this type and calls inject once.
 */
public interface AddSecurityQuestionInjector {
  void inject(AddSecurityQuestion addSecurityQuestion);
}
