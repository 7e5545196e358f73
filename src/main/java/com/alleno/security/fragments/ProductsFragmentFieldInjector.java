/*
 * Writes UserPrefs and LogRepository straight into a ProductsFragment, so those two fields must
 * stay visible to this package.
 */
package com.alleno.security.fragments;

import com.alleno.security.repository.LogRepository;
import com.alleno.security.utils.UserPrefs;

/**
 * Setters for ProductsFragment fields. Each call overwrites the field, and nothing here rejects
 * null.
 */
public final class ProductsFragmentFieldInjector {
  public static void injectPrefManager(ProductsFragment fragment, UserPrefs field) {
    fragment.prefManager = field;
  }
  public static void injectLogRepository(ProductsFragment fragment, LogRepository field) {
    fragment.logRepository = field;
  }
}
