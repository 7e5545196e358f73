/*
 * Writes the package-private prefManager field directly, so AuditScreenFragment must keep it
 * non-private and in this package.
 */
package com.alleno.security.fragments;

import com.alleno.security.utils.UserPrefs;

/**
 * Sets AuditScreenFragment.prefManager; AuditScreenFragmentBase runs it on attach, before the view is
 * created.
 */
public final class AuditScreenFragmentFieldInjector {
  public static void injectPrefManager(AuditScreenFragment instance, UserPrefs prefManager) {
    instance.prefManager = prefManager;
  }
}
