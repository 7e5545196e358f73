/*
 * Application base class that owns the root graph. A component manager holds a supplier that
 * builds ApplicationComponentImpl around a module wrapping this Application, and onCreate gets the
 * graph from the manager, injects the app delegate, then runs the framework's onCreate.
 */
package com.alleno.security;

import android.app.Application;

public abstract  class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * The manager calls this supplier to create the graph. The component it returns is the root of
     * every other scope.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentHolder =
    new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
      @Override
      public Object get() {
        return
            ApplicationComponentImpl.builder()
                .setApplicationModule(
                   new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this))
                .build();
      }
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentHolder() {
    return componentHolder;
  }

    @Override
    public final Object generatedComponent() {
    return getComponentHolder().generatedComponent();
  }

    @Override
  public void onCreate() {
    // The cast needs the root to implement AppDelegateGeneratedInjector, and the next line needs
    // the concrete subclass to be an AppDelegate; if either fails, a ClassCastException is thrown.
    AppDelegateGeneratedInjector component = (AppDelegateGeneratedInjector) generatedComponent();
    component.injectAppDelegate((AppDelegate) this);
    // Injection runs before super.onCreate(), so the worker factory is already set when the
    // framework's onCreate runs.
    super.onCreate();
  }


}
