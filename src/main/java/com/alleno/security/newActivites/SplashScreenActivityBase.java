package com.alleno.security.newActivites;

import android.content.Context;

/**
 * Base class that injects {@link SplashScreenActivity} once its context is available.
 */
public abstract class SplashScreenActivityBase extends androidx.appcompat.app.d
    implements i.a.c.b {
  private volatile i.a.b.c.d.a activityComponentManager;
  private final Object componentLock = new Object();

  SplashScreenActivityBase() {
    super();
    init();
  }

  private void init() {
    // Registered in the constructor, before the activity has any context, so the first context
    // delivery can trigger injection.
    addOnContextAvailableListener(
        new androidx.activity.d.b() {
          @Override
          public void a(Context context) {
            injectIfNeeded();
          }
        });
  }

  @Override
  public androidx.lifecycle.h0.b getDefaultViewModelProviderFactory() {
    return i.a.b.c.c.a.a(this);
  }

  // Returns the lazily created activity component manager for this activity.
  public final i.a.b.c.d.a componentManager() {
    // The volatile field plus the locked recheck mean createComponentManager runs at most once per
    // instance.
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates the activity component manager {@link i.a.b.c.d.a}.
   */
  protected i.a.b.c.d.a createComponentManager() {
    return new i.a.b.c.d.a(this);
  }

  // Returns the activity component for this activity.
  @Override
  public final Object e() {
    return componentManager().e();
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before e() and the casts, so repeat callbacks do nothing and a failing cast is not
      // retried.
      injected = true;
      // ClassCastException unless e() returns a SplashScreenActivityInjector and this is a
      // SplashScreenActivity.
      SplashScreenActivityInjector injector = (SplashScreenActivityInjector) e();
      i.a.c.d.a(this);
      injector.injectSplashScreenActivity((SplashScreenActivity) this);
    }
  }
}
