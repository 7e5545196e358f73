/*
 * Binds TasksFragment to a Hilt fragment component and injects it once. On the first onAttach,
 * initContext wraps the host context and calls inject(). inject() reaches the component through
 * componentManager(), which builds one FragmentComponentManager under a lock, and passes this
 * fragment to TasksFragmentComponent.injectFragment. getContext() and onGetLayoutInflater() then
 * return contexts bound to this fragment, so views reach the same component.
 */
package com.alleno.security.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Fragment base that creates its own Hilt component manager and injects itself the first time it
 * attaches.
 */
public abstract class TasksFragmentBase extends Fragment implements GeneratedComponentManager {
  // Lazily initialized in componentManager()
  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock guarding only the first creation of componentManager.
   */
  private final Object componentLock = new Object();

  // Wrapped context, set in initContext()
  private ContextWrapper contextWrapper;

  /**
   * Set before the injector runs, so calling inject() again never injects a second time.
   */
  private boolean injected = false;

  /**
   * Package-private, so only this package can subclass it; inject() also requires the instance to
   * be a TasksFragment.
   */
  TasksFragmentBase() {
  }

  // Creates the wrapped context once and injects the fragment.
  private void initContext() {
    // Runs only once per instance. Later attaches keep the first wrapper and skip injection.
    if (contextWrapper == null) {
      // Built from super.getContext(), since this class's getContext() returns the still-null
      // wrapper. super.onAttach has already set the host context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null until onAttach has built the wrapper.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory for this fragment, so default-factory ViewModel requests are served by Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initContext may assign it. On the first attach it is null and the check
    // passes for any activity.
    ContextWrapper wrappedContext = contextWrapper;
    // Reattaching to the same activity passes. Attaching to a different activity after the wrapper
    // exists fails here.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the parent inflater's context each time, so views inflated through it can reach this
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The volatile read lets later calls skip the lock, and the second
    // check stops two threads from each creating a manager.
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    // Overridable hook for a different manager; componentManager() calls it no more than once per
    // fragment.
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment.
   */
  protected void inject() {
    if (!injected) {
      // Set ahead of the cast, so if the cast throws the flag stays true and no later attach
      // repeats the attempt.
      injected = true;
      ((TasksFragmentComponent) generatedComponent()).injectFragment((TasksFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
