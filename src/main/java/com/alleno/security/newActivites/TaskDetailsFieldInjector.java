/*
 * Static setter that stores the given UserPrefs in a TaskDetailsActivity's prefManager field,
 * without checks.
 */
package com.alleno.security.newActivites;

import com.alleno.security.utils.UserPrefs;

public final class TaskDetailsFieldInjector {
  public static void injectAppUtils(TaskDetailsActivity taskDetailsActivity,
      UserPrefs prefManager) {
    taskDetailsActivity.prefManager = prefManager;
  }
}
