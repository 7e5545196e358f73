package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.h0;

/**
 * Injection runs once, from the context-available callback, and not again on later callbacks.
 */
public abstract class SignupActivityBase extends androidx.appcompat.app.d implements i.a.c.b {
  private volatile i.a.b.c.d.a component;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered in the constructor so it is in place before the activity's context
   * becomes available.
   */
  SignupActivityBase() {
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.d.b() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public h0.b getDefaultViewModelProviderFactory() {
    return i.a.b.c.c.a.a(this);
  }

  /**
   * Double-checked locking: the volatile field lets other threads see a fully built manager
   * without taking the lock.
   */
  public final i.a.b.c.d.a componentManager() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  /**
   * Called at most once per instance, under the lock; subclasses may override it.
   */
  protected i.a.b.c.d.a createComponentManager() {
    return new i.a.b.c.d.a(this);
  }

  /**
   * The flag is set before injecting, so a re-entrant call does nothing. If inject throws, it is
   * not retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SignupActivityInjector) e()).inject((SignupActivity) i.a.c.d.a(this));
    }
  }
}
