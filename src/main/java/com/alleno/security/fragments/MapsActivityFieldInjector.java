/*
 * Assigns a MapsActivity's prefManager and locationUploader by direct field writes. Those fields
 * must therefore stay reachable from this package, and a later call replaces an earlier value.
 */
package com.alleno.security.fragments;

import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.utils.UserPrefs;

/**
 * Setters for MapsActivity fields. Each call overwrites the field, and nothing here rejects null.
 */
public final class MapsActivityFieldInjector {
  public static void injectPrefManager(MapsActivity activity, UserPrefs field) {
    activity.prefManager = field;
  }
  public static void injectLocationUploader(MapsActivity activity, OnlineUserTracker field) {
    activity.locationUploader = field;
  }
}
