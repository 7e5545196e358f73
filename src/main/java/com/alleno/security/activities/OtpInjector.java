/*
 * Contract for a component that fills in an Otp's dependencies.
 */
package com.alleno.security.activities;

public interface OtpInjector {
  void inject(Otp arg);
}
