/*
 * Contract for a component that fills in a SignInActivity's dependencies.
 */
package com.alleno.security.activities;

public interface SignInActivityInjector {
  void inject(SignInActivity arg);
}
