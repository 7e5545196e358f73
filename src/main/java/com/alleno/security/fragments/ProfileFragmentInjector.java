package com.alleno.security.fragments;

import com.alleno.security.utils.UserPrefs;

/**
 * Sets AuditScreenFragment.prefManager; BindingFragmentBase runs it on attach, before the view is
 * created.
 */
public final class ProfileFragmentInjector {
  public static void injectPrefManager(AuditScreenFragment instance, UserPrefs prefManager) {
    instance.prefManager = prefManager;
  }
}
