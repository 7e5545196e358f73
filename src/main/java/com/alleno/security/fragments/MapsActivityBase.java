/*
 * Gives MapsActivity its Hilt component. The constructor registers a context-available listener,
 * the listener calls inject(), and inject() casts the generated component to
 * ActivityComponentInjector to fill MapsActivity's fields. The component comes from an
 * ActivityComponentManager that componentManager() creates on first request. generatedComponent()
 * and the default view model factory use that same manager.
 */
package com.alleno.security.fragments;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base that injects itself as soon as its context is available, so its fields are set
 * once super.onCreate() returns.
 */
abstract class MapsActivityBase extends FragmentActivity implements GeneratedComponentManager {
  // Lazily initialized in componentManager()
  private volatile ActivityComponentManager componentManager;

  /**
   * Guards creation of componentManager; because it is private, no outside code can hold this
   * monitor.
   */
  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a repeated context callback still injects only once.
   */
  private boolean injected = false;

  MapsActivityBase() {
    super();
    // Registered in the constructor so the listener is already in place when onCreate reports that
    // the context is available.
    init();
  }

  /**
   * The listener stays registered, and the injected flag keeps any later callback from injecting
   * again.
   */
  private void init() {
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
    // View models of this activity are created through Hilt's activity factory by default.
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The null check is made once without the lock and again inside it, so concurrent first calls
   * still produce a single manager.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile read lets later calls skip the lock, and the second
    // check stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    // Overridable hook; componentManager() calls it at most once, under componentLock.
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the activity.
   */
  protected void inject() {
    // The cast to MapsActivity means only that class can be injected through this base; any other
    // subclass fails on its context callback.
    if (!injected) {
      injected = true;
      ((ActivityComponentInjector) generatedComponent()).injectActivity((MapsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
