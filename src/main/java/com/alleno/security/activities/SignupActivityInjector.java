/*
 * Contract for a component that fills in a SignupActivity's dependencies.
 */
package com.alleno.security.activities;

public interface SignupActivityInjector {
  void inject(SignupActivity arg);
}
