/*
 * Writes UserPrefs and LogRepository into a TasksFragment by direct assignment. Each call replaces
 * the previous value, and null is not refused.
 */
package com.alleno.security.fragments;

import com.alleno.security.repository.LogRepository;
import com.alleno.security.utils.UserPrefs;

/**
 * Setters for TasksFragment fields; TasksFragmentBase runs them on attach.
 */
public final class TasksFragmentInjector {
  public static void injectPrefManager(TasksFragment instance, UserPrefs prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectLogRepository(TasksFragment instance, LogRepository logRepository) {
    instance.logRepository = logRepository;
  }
}
