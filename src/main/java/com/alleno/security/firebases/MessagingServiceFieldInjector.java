/*
 * Static setter that writes a UserPrefs into a MyFirebaseMessagingService's package-visible
 * prefManager field.
 */
package com.alleno.security.firebases;

import com.alleno.security.utils.UserPrefs;

public final class MessagingServiceFieldInjector{
  public static void injectPrefManager(MyFirebaseMessagingService instance,
      UserPrefs prefManager) {
    instance.prefManager = prefManager;
  }
}
