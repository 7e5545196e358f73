/*
 * Binds ClubTasksFragment to a Hilt fragment component in the same way, whichever onAttach
 * overload the framework calls. The first attach builds the context wrapper and runs
 * injectIfNeeded(), which gets the component from the lazily built FragmentComponentManager, casts
 * it to ClubTasksFragmentInjector and hands over this fragment. The wrapper then serves as
 * getContext(), and each layout inflater is rebuilt on a wrapper bound to this fragment.
 */
package com.alleno.security.newActivites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Base fragment injected by Hilt. Uses lazy-init in order to be robust to early lifecycle calls.
 */
public abstract class ClubTasksFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  // The ContextWrapper is created lazily and may be null.
  private ContextWrapper contextWrapper;

  /**
   * Null until componentManager() first runs. Volatile, so a thread that sees it non-null also
   * sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  /**
   * Private lock object, so only componentManager() synchronises on it.
   */
  private final Object componentLock = new Object();

  /**
   * Package-private, so only classes in this package can extend it.
   */
  ClubTasksFragmentBase() {}

  // Wraps the host context once and injects the fragment.
  private void initContextWrapper() {
    // super.onAttach(Context) can route into onAttach(Activity), so both overrides may run in one
    // attach; this check keeps a single wrapper and a single injection.
    if (contextWrapper == null) {
      // super.getContext() is needed because this class's getContext() returns the wrapper, which
      // is still null here. Assigning the wrapper before injectIfNeeded makes getContext()
      // non-null during injection.
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectIfNeeded();
    }
  }

  /**
   * Returns the component for the fragment.
   */
  @Override
  public final Object generatedComponent() {
    // Every call goes through componentManager(); the first one, usually during attach, creates
    // the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null until the first onAttach, never the host context super would give.
    return contextWrapper;
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory for this fragment, so default-factory ViewModel requests are served by Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Copied before initContextWrapper runs. A null value means this is the first attach, so any
    // activity is accepted.
    ContextWrapper contextWrapper = this.contextWrapper;
    // Identity comparison: once a wrapper exists, a later attach must bring the same Activity
    // instance or the check fails.
    dagger.hilt.internal.Preconditions.checkState(
            contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs after super.onAttach because the wrapper is built from super.getContext().
    initContextWrapper();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Same entry as onAttach(Activity) but without the activity check; whichever overload runs
    // first creates the wrapper.
    initContextWrapper();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // LayoutInflater.from receives the Context returned by FragmentComponentManager.createContextWrapper, so views inflated here see that
    // context.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Component accessors

  /**
   * Returns the fragment component manager. This method is thread-safe.
   *
   * @return The component manager instance for this fragment.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The volatile field and the second check under the lock make createComponentManager run at
    // most once per fragment.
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
   * Creates the fragment component manager {@link dagger.hilt.android.internal.managers.FragmentComponentManager}.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    // Override to supply another manager; componentManager() calls this at most once per fragment.
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  // Instance injection

  private boolean injected = false;

  /** Injects this fragment once. */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the casts, so a re-entrant call returns at once and a failed cast is never
      // retried.
      injected = true;
      // Throws ClassCastException unless the component implements ClubTasksFragmentInjector and
      // this is a ClubTasksFragment.
      ClubTasksFragmentInjector injector = (ClubTasksFragmentInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Reached from onAttach by way of initContextWrapper, so an exception thrown by the injector
      // surfaces from onAttach.
      injector.injectClubTasksFragment((ClubTasksFragment) this);
    }
  }

}
