/*
 * Injects a FullAduitActivity through its dagger.hilt activity component as soon as the activity
 * gets a context. The constructor registers a listener that calls injectActivity. injectActivity
 * reads the component through componentManager, which is built once, lazily, and also backs
 * generatedComponent. The default ViewModel factory comes from the same dagger.hilt activity
 * support.
 */
package com.alleno.security.newActivites;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.alleno.security.base.BaseBindingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAuditActivity extends BaseBindingActivity<androidx.viewbinding.ViewBinding> implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    /**
     * Set before the injector runs, so a repeated context callback or a direct call to
     * injectActivity does nothing.
     */
    private boolean injected = false;

    BaseAuditActivity(int contentLayoutId) {
        super(contentLayoutId);

        // The listener has to be registered in the constructor so that it is in place before the
        // activity receives its context.
        init();
    }

    private void init() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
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
     * Double-checked locking. The volatile field lets later callers skip the lock, and the second
     * null check under componentLock stops two racing threads from each building a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Both casts need the concrete subclass to be FullAduitActivity, with a component that
            // implements FullAuditActivityInjector; any other subclass fails here with
            // ClassCastException.
            FullAuditActivityInjector activityInjector = (FullAuditActivityInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);

            activityInjector.injectFullAuditActivity((FullAduitActivity) this);
        }
    }
}
