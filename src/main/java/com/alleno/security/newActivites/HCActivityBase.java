/*
 * Activity base that builds a dependency-injection component on demand and injects the concrete
 * HCActivity's fields. init, run from the constructor, hooks injectIfNecessary to context
 * availability. That method asks generatedComponent, which goes through getActivityComponent to
 * the single ActivityComponentManager and its component, then casts the component to
 * HCActivityInjector. componentManager is created at most once under componentLock, and the
 * injected flag limits injection to one pass per instance.
 */
package com.alleno.security.newActivites;

import android.content.Context;

/**
 * Base activity that creates its component on demand. It injects fields once, when the context
 * first becomes available.
 */
public abstract class HCActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * A private monitor that no outside code can synchronize on, so nothing else can hold up
     * component creation.
     */
    private final Object componentLock = new Object();

    private void init(){
        // Registered in the constructor so the listener is in place before onCreate dispatches
        // context availability.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    HCActivityBase() {
        init();
    }

    /**
     * volatile makes a fully constructed manager visible to threads that skip the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory come from the activity factory built
        // from this activity.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    // Creates the component manager once, guarded by componentLock.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponent() {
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
     * Subclasses may override this to supply another manager. getActivityComponent calls it only
     * under the lock and only while no manager exists.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * A per-instance flag that stays true even if the injection after it throws, so no second
     * attempt is made.
     */
    private boolean injected = false;

    // Runs field injection once, when the context becomes available.
    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a nested call returns at once.
            injected = true;
            HCActivityInjector injector = (HCActivityInjector) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Every subclass must be an HCActivity, or this cast throws ClassCastException.
            injector.injectHCActivity((HCActivity) this);
        }
    }


}
