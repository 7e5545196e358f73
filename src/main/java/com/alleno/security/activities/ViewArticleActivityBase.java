/*
 * Base activity for ViewArticle that fills in its dependencies once, when a Context first becomes
 * available. It passes the layout id to BaseBindingActivity and registers the context listener.
 * The listener calls injectIfNeeded, which lazily creates a Hilt activity component manager and
 * injects through ViewArticleInjector. ViewModels come from Hilt's activity factory, so they can
 * receive dependencies too.
 */
package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.alleno.security.base.BaseBindingActivity;

public abstract class ViewArticleActivityBase extends BaseBindingActivity<androidx.viewbinding.ViewBinding>
    implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;

  private final Object lock = new Object();

  private boolean injected = false;

  ViewArticleActivityBase(int layoutId) {
    super(layoutId);
    // The listener is registered in the constructor so that it is in place before the activity
    // receives its Context, which happens before onCreate.
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check avoids synchronizing on each call once the
    // manager exists, and the second check stops two threads from each creating one.
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so later context callbacks skip injection.
      injected = true;
      ((ViewArticleInjector) generatedComponent()).inject((ViewArticle) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
