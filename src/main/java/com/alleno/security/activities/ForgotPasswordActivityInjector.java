package com.alleno.security.activities;

/**
 * ForgotPasswordActivityBase casts the object returned by generatedComponent() to this type and calls inject once.
 */
public interface ForgotPasswordActivityInjector {
  void inject(ForgotPasswordActivity forgotPasswordActivity);
}
