/*
 * Gives AadhaarRequiredMessage its Hilt activity component. The constructor registers a context
 * listener that calls inject(), which fetches the component from a lazily built
 * ActivityComponentManager and has it fill the activity's fields. generatedComponent() and the
 * default view model factory both go through that same manager, so all of them share one component
 * per activity instance.
 */
package com.alleno.security.fragments;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AadhaarRequiredMessage. It injects the activity as soon as its context is available, so
 * prefManager is set once super.onCreate() returns.
 */
public abstract class AadhaarRequiredMessageBase extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Built on first request by componentManager(); volatile so a thread that skips the lock still
   * sees a fully created manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a repeated context callback returns without injecting twice.
   */
  private boolean injected = false;

  AadhaarRequiredMessageBase() {
    super();
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The null check runs twice, once outside the lock for speed and once inside it, so two racing
   * threads still create only one manager.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * The cast to AadhaarRequiredMessage means only that subclass can be injected through this base.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityComponentInjector) generatedComponent()).injectActivity((AadhaarRequiredMessage) UnsafeCasts.unsafeCast(this));
    }
  }
}
