/*
 * Stores the given UserPrefs in an AddSecurityQuestion's prefManager field, so the caller of
 * injectUtils picks the preferences object that screen reads.
 */
package com.alleno.security.activities;

import com.alleno.security.utils.UserPrefs;

public final class AddSecurityQuestionFieldSetter {
  public static void injectUtils(AddSecurityQuestion instance, UserPrefs userPrefs) {
    instance.prefManager = userPrefs;
  }
}
