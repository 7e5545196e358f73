package com.alleno.security.newActivites;

import android.content.Context;

/**
 * Base class that injects {@link AboutUsPage} once its context is available.
 */
public abstract class AboutUsPageBase extends androidx.appcompat.app.AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
  private final Object componentLock = new Object();

  AboutUsPageBase() {
    super();
    init();
  }

  private void init() {
    // Registered in the constructor, before the activity has any context, so the first context
    // delivery can trigger injection.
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
    // Double-checked with a volatile field: createComponentManager runs at most once per instance.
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
      // Set before generatedComponent() and the casts, so repeat callbacks do nothing and a failing cast is not
      // retried.
      injected = true;
      // ClassCastException unless generatedComponent() returns an AboutUsPageInjector and this is an AboutUsPage.
      AboutUsPageInjector injector = (AboutUsPageInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectAboutUsPage((AboutUsPage) this);
    }
  }
}
