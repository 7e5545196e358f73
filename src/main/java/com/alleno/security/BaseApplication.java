package com.alleno.security;

import android.app.Application;

public abstract  class BaseApplication extends Application implements i.a.c.b {
    private final i.a.b.c.d.d componentHolder =
    new i.a.b.c.d.d(new i.a.b.c.d.e_2() {
      @Override
      public Object get() {
        return
            ApplicationComponentImpl.builder()
                .setApplicationModule(
                   new i.a.b.c.e.a(BaseApplication.this))
                .build();
      }
    });

    public final i.a.b.c.d.d getComponentHolder() {
    return componentHolder;
  }

    @Override
    public final Object e() {
    return getComponentHolder().e();
  }

    @Override
  public void onCreate() {
    // Both casts require the running instance to be an AppDelegate, or a ClassCastException is
    // thrown. Injection completes before super.onCreate().
    AppDelegateGeneratedInjector component = (AppDelegateGeneratedInjector) e();
    i.a.c.d.a(this);
    component.b((AppDelegate) this);
    super.onCreate();
  }


}
