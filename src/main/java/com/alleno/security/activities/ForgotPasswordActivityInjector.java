package com.alleno.security.activities;

/**
 * ForgotPasswordActivityBase casts the object returned by e() to this type and calls inject once.
 */
public interface ForgotPasswordActivityInjector {
  void inject(ForgotPasswordActivity forgotPasswordActivity);
}
