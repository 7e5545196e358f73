/*
 * Adapts ActivityFullProfileBinding.bind to a one-argument Kotlin function, so
 * FullProfileActivity's delegate can bind the root view on demand.
 */
package com.alleno.security.newActivites;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.alleno.security.databinding.ActivityFullProfileBinding;

public final class ProfileBindingFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public ProfileBindingFactory() {
        super(1);
    }

    public final androidx.viewbinding.ViewBinding bind(@NonNull androidx.activity.ComponentActivity activity) {
        return ActivityFullProfileBinding.bind(by.kirich1409.viewbindingdelegate.internal.UtilsKt.findRootView(activity));
    }

    @Override
    public Object invoke(Object activity) {
        // The untyped invoke casts its argument, so only a ComponentActivity may be passed.
        return bind((ComponentActivity) activity);
    }
}
