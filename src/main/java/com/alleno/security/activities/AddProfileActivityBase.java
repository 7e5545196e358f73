/*
 * Ties Dagger Hilt injection to AddProfileActivity's creation. A context listener triggers inject,
 * which asks the lazily created ActivityComponentManager for the component, casts it to
 * AddProfileActivityInjector and injects the activity. The same manager serves generatedComponent,
 * and default ViewModel creation goes through Hilt's activity factory.
 */
package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class AddProfileActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  AddProfileActivityBase() {
    init();
  }

  private void init() {
    // Added during construction, so injection happens in onCreate before a subclass's code after
    // super.onCreate runs.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The outer check avoids locking on every call; the inner check under componentLock makes sure
    // only one manager is built per instance.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Marked first so a later context callback is ignored; the cast below throws unless this
      // object is an AddProfileActivity.
      injected = true;
      AddProfileActivityInjector injector = ((AddProfileActivityInjector) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(((AddProfileActivity) this));
    }
  }
}
