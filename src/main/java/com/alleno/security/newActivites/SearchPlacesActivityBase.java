package com.alleno.security.newActivites;

import android.content.Context;

import com.alleno.security.base.BaseBindingActivity;

/**
 * Binding activity base that creates its component on demand. It injects fields once, when the
 * context first becomes available.
 */
public abstract class SearchPlacesActivityBase<VB extends f.v.a> extends BaseBindingActivity<VB> implements i.a.c.b {
    private final Object componentLock = new Object();

    private void init(){
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    SearchPlacesActivityBase(int layout) {
        // The layout goes to BaseBindingActivity first, because Java requires the super call
        // before init registers the listener.
        super(layout);
        init();
    }
    /**
     * volatile makes a fully constructed manager visible to threads that skip the lock.
     */
    private volatile i.a.b.c.d.a componentManager;

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return i.a.b.c.c.a.a(this);
    }

    // Creates the component manager once, guarded by componentLock.
    public final i.a.b.c.d.a getComponentManager() {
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
            // The flag is set before the callback runs, so a nested call cannot repeat it.
            injected = true;
            SearchPlacesCallback callback = ((SearchPlacesCallback) e());
            i.a.c.d.a(this);
            // Subclasses must be SearchPlacesActivity instances, or this cast throws
            // ClassCastException.
            callback.onSearchPlacesReady((SearchPlacesActivity) this);

        }
    }
}
