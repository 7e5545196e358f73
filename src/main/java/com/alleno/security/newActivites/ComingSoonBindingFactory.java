/*
 * One-argument Kotlin function that ComingSoonActivity hands to its view binding delegate: given
 * an activity, it finds that activity's root content view and binds ActivityComingSoonBinding to
 * it, so the layout must already be inflated when it runs.
 */
package com.alleno.security.newActivites;

import androidx.activity.ComponentActivity;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.databinding.ActivityComingSoonBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComingSoonBindingFactory extends Lambda<ViewBinding> implements Function1<ComponentActivity, ViewBinding>
{
    public ComingSoonBindingFactory()
    {
        super(1);
    }

    @Override
    final public ViewBinding invoke(ComponentActivity activity)
    {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return ActivityComingSoonBinding.bind(by.kirich1409.viewbindingdelegate.internal.UtilsKt.findRootView(activity));
    }
}
