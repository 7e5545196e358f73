/*
 * Activity base whose onCreate subscribes to an AppViewModel's activity actions and applies each
 * emitted action to the activity itself, so other code can drive the screen by posting functions
 * that take an activity. Subclasses pass only their layout resource id.
 */
package com.alleno.security.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.events.ActivityObserver;
import com.alleno.security.events.AppViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity
{
    /**
     * Lazy creates the view model through ViewModelSupplier on the first getViewModel call, then
     * returns that same one for this activity instance.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(ViewModelSupplier.instance);

    public BaseBindingActivity(int contentLayoutId)
    {
        super(contentLayoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each emitted action is a function that is applied to this activity
        getViewModel().getActivityActions().observe(this, new ActivityObserver<>(new Function1<Object, Unit>()
        {
            @Override
            public Unit invoke(Object it)
            {
                Intrinsics.checkNotNullParameter(it, "it");
                ((Function1)it).invoke(BaseBindingActivity.this);
                return Unit.INSTANCE;
            }
        }));
    }

    protected final AppViewModel getViewModel()
    {
        return (AppViewModel)this.viewModelLazy.getValue();
    }
}
