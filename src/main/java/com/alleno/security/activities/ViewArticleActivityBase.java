package com.alleno.security.activities;

import android.content.Context;

import androidx.lifecycle.h0;

import com.alleno.security.base.BaseBindingActivity;

/**
 * Same once-only injection as the other activity bases, layered over BaseBindingActivity.
 */
public abstract class ViewArticleActivityBase<VB extends f.v.a> extends BaseBindingActivity<VB>
    implements i.a.c.b {
  private volatile i.a.b.c.d.a component;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * The layout id goes to the superclass first, then the injection listener is registered.
   */
  ViewArticleActivityBase(int layoutId) {
    super(layoutId);
    init();
  }

  private void init() {
    addOnContextAvailableListener(new androidx.activity.d.b() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public h0.b getDefaultViewModelProviderFactory() {
    return i.a.b.c.c.a.a(this);
  }

  /**
   * Double-checked locking. The volatile field keeps the unlocked first read safe.
   */
  public final i.a.b.c.d.a componentManager() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  protected i.a.b.c.d.a createComponentManager() {
    return new i.a.b.c.d.a(this);
  }

  /**
   * The flag is set before inject, so a second callback or a re-entrant call skips injection.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ViewArticleInjector) e()).inject((ViewArticle) i.a.c.d.a(this));
    }
  }
}
