/*
 * Contract for a component that fills in a MyFirebaseMessagingService's dependencies.
 */
package com.alleno.security.firebases;

public interface MessagingServiceInjector {
  void inject(MyFirebaseMessagingService arg);
}
