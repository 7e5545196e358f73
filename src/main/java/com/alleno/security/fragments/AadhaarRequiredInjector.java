/*
 * Sets the injected UserPrefs on an AadhaarRequiredMessage; each call overwrites the field and
 * nothing here checks for null.
 */
package com.alleno.security.fragments;

import com.alleno.security.utils.UserPrefs;

/**
 * Assigns the field directly, so AadhaarRequiredMessage.prefManager must stay non-private.
 */
public final class AadhaarRequiredInjector {
  public static void injectPrefManager(AadhaarRequiredMessage instance, UserPrefs prefManager) {
    instance.prefManager = prefManager;
  }
}
