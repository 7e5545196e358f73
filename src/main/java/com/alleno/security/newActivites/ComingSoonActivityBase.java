package com.alleno.security.newActivites;

import android.content.Context;

import com.alleno.security.base.BaseBindingActivity;

/**
 * Base class that injects {@link ComingSoonActivity} once its context is available.
 */
public abstract class ComingSoonActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
  private final Object componentLock = new Object();

  ComingSoonActivityBase(int layoutResID) {
    // layoutResID is only forwarded to BaseBindingActivity; the listener is registered right
    // after.
    super(layoutResID);
    init();
  }

  private void init() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectIfNeeded();
          }
        });
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  // Returns the lazily created activity component manager for this activity.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
   * Creates the activity component manager {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Returns the activity component for this activity.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // Set first, so repeat callbacks return at once and a failing cast is not retried.
      injected = true;
      // ClassCastException unless generatedComponent() returns a ComingSoonActivityInjector and this is a
      // ComingSoonActivity.
      ComingSoonActivityInjector injector = (ComingSoonActivityInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectComingSoonActivity((ComingSoonActivity) this);
    }
  }
}
