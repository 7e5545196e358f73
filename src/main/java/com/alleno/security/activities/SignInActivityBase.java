package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.h0;

import com.alleno.security.base.BaseBindingActivity;

/**
 * Injects SignInActivity once its context becomes available. layoutId is passed unchanged to
 * BaseBindingActivity.
 */
public abstract class SignInActivityBase<VB extends f.v.a> extends BaseBindingActivity<VB> implements i.a.c.b {
  private volatile i.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  SignInActivityBase(int layoutId) {
    super(layoutId);
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.d.b() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  @Override
  public h0.b getDefaultViewModelProviderFactory() {
    return i.a.b.c.c.a.a(this);
  }

  /**
   * The volatile field plus the lock ensure only one component manager is created, even when the
   * first calls are concurrent.
   */
  public final i.a.b.c.d.a getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected i.a.b.c.d.a createComponentManager() {
    return new i.a.b.c.d.a(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback never injects twice.
      injected = true;
      SignInActivityInjector injector = ((SignInActivityInjector) e());
      i.a.c.d.a(this);
      injector.inject(((SignInActivity) this));
    }
  }
}
