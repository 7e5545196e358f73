package com.alleno.security.newActivites;

import android.content.Context;

/**
 * Base activity that creates its component on demand. It injects fields once, when the context
 * first becomes available.
 */
public abstract class OffersActivityBase extends androidx.appcompat.app.AppCompatActivity implements i.a.c.b {
    private final Object componentLock = new Object();

    private void init(){
        // Registered in the constructor so it is in place before onCreate reports that the context
        // is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    OffersActivityBase() {
        init();
    }
    /**
     * volatile makes a fully constructed manager visible to threads that skip the lock.
     */
    private volatile i.a.b.c.d.a componentManager;

    @Override
    public final Object e() {
        return getActivityComponent().e();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i.a.b.c.c.a.a(this);
    }

    // Creates the component manager once, guarded by componentLock.
    public final i.a.b.c.d.a getActivityComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i.a.b.c.d.a createComponentManager() {
        return new i.a.b.c.d.a(this);
    }

    private boolean injected = false;

    // Runs field injection once, when the context becomes available.
    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a nested call returns at once.
            injected = true;
            OffersActivityInjector injector = ((OffersActivityInjector) e());
            i.a.c.d.a(this);
            // Subclasses must be OffersActivity instances, or this cast throws ClassCastException.
            injector.injectOffersActivity((com.alleno.security.newActivites.OffersActivity) this);
        }
    }
}
