/*
 * These are static setters the DI graph calls on a MapSafeFragment being injected. They write
 * package-private fields, so the fragment's prefManager and logRepository must stay non-private.
 */
package com.alleno.security.fragments;

import com.alleno.security.repository.LogRepository;
import com.alleno.security.utils.UserPrefs;

/**
 * Setters for MapSafeFragment fields. Each call overwrites the field, and nothing here rejects
 * null.
 */
public final class MapSafeFragmentFieldInjector {
  public static void injectPrefManager(MapSafeFragment fragment, UserPrefs field) {
    fragment.prefManager = field;
  }
  public static void injectLogRepository(MapSafeFragment fragment, LogRepository field) {
    fragment.logRepository = field;
  }
}
