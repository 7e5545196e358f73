/*
 * Base activity that fills in its SignupActivity subclass's dependencies once, as soon as a
 * Context becomes available. The constructor registers a context listener that calls
 * injectIfNeeded. That method builds the Hilt activity component manager on first use, casts its
 * component to SignupActivityInjector and injects. ViewModels are created through Hilt's activity
 * factory, so they can also receive dependencies.
 */
package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class SignupActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Built on the first componentManager call; volatile so the double-checked locking below hands
   * other threads a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;

  private final Object lock = new Object();

  private boolean injected = false;

  SignupActivityBase() {
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject runs, so a repeated context callback does not inject a
      // second time.
      injected = true;
      ((SignupActivityInjector) generatedComponent()).inject((SignupActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
