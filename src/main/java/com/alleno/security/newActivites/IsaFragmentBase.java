/*
 * Fragment base that gives the fragment a component-aware context and injects the concrete
 * IsaFragment once. Both onAttach overloads call ensureContext. On the first attach it wraps the
 * host context through FragmentComponentManager, then calls injectIfNecessary, which casts
 * generatedComponent to IsaFragmentInjector. The component is built through getComponentManager.
 * Later attaches reuse the wrapper in baseContext, and the Activity overload rejects an activity
 * other than the one the wrapper was made for. getContext and onGetLayoutInflater both hand out
 * wrapped contexts, so callers and inflated views see the component rather than the bare host.
 */
package com.alleno.security.newActivites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that wraps its context and injects its fields on the first attach.
 */
public abstract class IsaFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Set once in ensureContext and never reset in this class, so it outlives detach; the attach
     * check compares against it.
     */
    private ContextWrapper baseContext;

    /**
     * A package-private constructor, so only classes in this package can extend this base.
     */
    IsaFragmentBase() {
    }

    private void ensureContext() {
            if(baseContext==null){
                // The wrapper is built once per instance, so injection runs only after the first
                // attach.
                baseContext=dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(),this);
                injectIfNecessary();
            }
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs first so that super.getContext() returns the host context that
        // ensureContext wraps.
        super.onAttach(activity);
        ContextWrapper wrapperContext = baseContext;
        // This holds on the first attach, with no wrapper yet, or on a reattach to the same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrapperContext==null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity (wrapperContext)==activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be " + "retained.");

        ensureContext();
    }

    @Override
    public void onAttach(Context context) {
        // Covers attaches that arrive with only a Context. ensureContext's null check makes a
        // second call during the same attach do nothing.
        super.onAttach(context);
        ensureContext();
    }

    @Override
    public LayoutInflater  onGetLayoutInflater (Bundle savedInstanceState){
        // Views are inflated with a context derived from this fragment, not the bare activity.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState),this));
    }

    @Override
    public Context getContext(){
        // Returns the wrapper, which is null until the first onAttach.
        return baseContext;
    }

    private final Object componentLock = new Object();

    /**
     * volatile makes a fully built manager visible to threads that skip the lock.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
    }

    // Creates the component manager once, guarded by componentLock.
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
     * Called only from getComponentManager under componentLock, and only while no manager exists
     * yet.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    private boolean injected = false;

    // Runs field injection once, after the context wrapper is created.
    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set first, so a nested call cannot inject twice.
            injected = true;
            // Throws ClassCastException unless the generated component implements
            // IsaFragmentInjector.
            IsaFragmentInjector injector = ((IsaFragmentInjector) generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Subclasses must be IsaFragment instances, or this cast fails.
            injector.injectIsaFragment((IsaFragment) this);

        }
    }
}
