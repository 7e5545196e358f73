/*
 * Contract for a component that fills in a HomeActivity's dependencies.
 */
package com.alleno.security.activities;

public interface HomeActivityInjector {
  void inject(HomeActivity arg);
}
