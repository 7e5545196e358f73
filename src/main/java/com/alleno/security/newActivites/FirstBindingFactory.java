/*
 * Kotlin function that FirstActivity hands to its view binding delegate: it finds the given
 * activity's root content view and binds ActivityFirstBinding to it, so the layout must be
 * inflated before it runs.
 */
package com.alleno.security.newActivites;

import androidx.activity.ComponentActivity;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.databinding.ActivityFirstBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirstBindingFactory extends Lambda<ViewBinding> implements Function1<ComponentActivity, ViewBinding>
{
    public FirstBindingFactory()
    {
        super(1);
    }

    @Override
    final public ViewBinding invoke(ComponentActivity activity)
    {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return ActivityFirstBinding.bind(by.kirich1409.viewbindingdelegate.internal.UtilsKt.findRootView(activity));
    }
}
