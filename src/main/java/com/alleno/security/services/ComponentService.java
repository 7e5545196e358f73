package com.alleno.security.services;

import android.app.Service;

public abstract class ComponentService extends Service implements i.a.c.b {
    private volatile i.a.b.c.d.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ComponentService() {
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked first read see a fully built
     * object, and the lock makes createComponentManager run only once.
     */
    public final i.a.b.c.d.g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i.a.b.c.d.g_2 createComponentManager() {
        return new i.a.b.c.d.g_2(this);
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops; the casts below throw ClassCastException
        // unless e() returns a ServiceComponent and this is a TrackingService.
        if (!injected) {
            injected = true;
            ServiceComponent component = (ServiceComponent) e();
            i.a.c.d.a(this);
            component.inject((TrackingService) this);
        }
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so injected fields are set before the base
        // Service's creation logic.
        inject();
        super.onCreate();
    }
}
