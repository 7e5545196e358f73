/*
 * Base for view-binding activities that wires Dagger Hilt into MyCartActivity. It lazily builds
 * one ActivityComponentManager. When the context becomes available, it casts the component to
 * MyCartActivityInjector and injects the activity. The listener is registered in the constructor,
 * so injection happens during ComponentActivity's onCreate.
 */
package com.alleno.security.newActivites;

import android.content.Context;

import com.alleno.security.base.BaseBindingActivity;

public abstract class MyCartActivityBase<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager {
    private final Object componentLock = new Object();

    private void init(){
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    /**
     * The layout id goes unchanged to BaseBindingActivity; init runs after super, so the listener
     * is added to a constructed base.
     */
    MyCartActivityBase(int layout) {
        super(layout);
        init();
    }
    /**
     * volatile, so the double-checked lock in getComponentManager publishes a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    // Creates the component manager once, guarded by componentLock.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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

    /**
     * Set before injecting, so any later call returns at once, even if the first injection threw.
     */
    private boolean injected = false;

    // Runs field injection once, when the context becomes available.
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            MyCartActivityInjector injector = ((MyCartActivityInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException if this object is not a MyCartActivity or the component
            // lacks MyCartActivityInjector.
            injector.injectMyCartActivity((com.alleno.security.newActivites.MyCartActivity) this);

        }
    }
}
