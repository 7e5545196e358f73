/*
 * Zero-argument Kotlin function that returns a new AppViewModel on each call; its single shared
 * instance is the factory BaseBindingActivity passes to lazy.
 */
package com.alleno.security.base;

import com.alleno.security.events.AppViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelSupplier extends Lambda<AppViewModel> implements Function0<AppViewModel>
{
    public static final ViewModelSupplier instance = new ViewModelSupplier();

    ViewModelSupplier()
    {
        super(0);
    }

    @Override
    final public AppViewModel invoke()
    {
        return new AppViewModel();
    }
}
