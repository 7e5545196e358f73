/*
 * Hilt-style base for the tracking service that creates its dependency component on first demand
 * and injects fields before the service starts. getComponentManager builds the
 * ServiceComponentManager once, and generatedComponent reads the component through it. onCreate
 * runs inject first, so the fields are set before any subclass code that runs during
 * super.onCreate.
 */
package com.alleno.security.services;

import android.app.Service;

public abstract class ComponentService extends Service implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ComponentService() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check under componentLock stops two threads from each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops; the casts below throw ClassCastException
        // unless generatedComponent() returns a ServiceComponent and this is a TrackingService.
        if (!injected) {
            injected = true;
            ServiceComponent component = (ServiceComponent) generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            component.inject((TrackingService) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection must come before super.onCreate so fields are ready for the service's own
        // startup.
        inject();
        super.onCreate();
    }
}
