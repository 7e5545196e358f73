package com.alleno.security.firebases;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Injection runs in onCreate before super.onCreate, so fields are set before anything the
 * superclass triggers.
 */
public abstract class MessagingServiceBase extends FirebaseMessagingService
    implements i.a.c.b {
  private volatile i.a.b.c.d.g_2 generatedComponent;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MessagingServiceBase() {
    super();
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }

  /**
   * Double-checked locking; the volatile field makes the unlocked read safe.
   */
  public final i.a.b.c.d.g_2 componentManager() {
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  protected i.a.b.c.d.g_2 createComponentManager() {
    return new i.a.b.c.d.g_2(this);
  }

  /**
   * The flag is set first, so repeated calls inject only once.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MessagingServiceInjector) e()).inject((MyFirebaseMessagingService) i.a.c.d.a(this));
    }
  }
}
