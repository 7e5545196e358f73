/*
 * Static setter that writes a UserPrefs into a SignInActivity's package-visible prefManager field.
 */
package com.alleno.security.activities;

import com.alleno.security.utils.UserPrefs;

public final class SignInActivityFieldInjector{
  public static void injectPrefManager(SignInActivity instance, UserPrefs PrefManager) {
    instance.prefManager = PrefManager;
  }
}
