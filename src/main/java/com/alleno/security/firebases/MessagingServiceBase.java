/*
 * Base Firebase messaging service that fills in its MyFirebaseMessagingService subclass's
 * dependencies once. It does this in onCreate, through a lazily built Hilt service component
 * manager that is cast to MessagingServiceInjector.
 */
package com.alleno.security.firebases;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class MessagingServiceBase extends FirebaseMessagingService
    implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so the double-checked locking in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile dagger.hilt.android.internal.managers.ServiceComponentManager generatedComponent;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MessagingServiceBase() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so fields such as prefManager are set before the
    // superclass's startup logic runs.
    injectIfNeeded();
    super.onCreate();
  }

  public final dagger.hilt.android.internal.managers.ServiceComponentManager componentManager() {
    if (generatedComponent == null) {
      // The second null check inside the lock stops two threads from both creating a manager.
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  protected dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a repeated call cannot inject twice.
      injected = true;
      ((MessagingServiceInjector) generatedComponent()).inject((MyFirebaseMessagingService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
