/*
 * Creates an ActivityHomeBinding for a ComponentActivity by binding the root view found through
 * the view-binding-delegate helper. The Object overload casts its argument and forwards it to the
 * typed overload.
 */
package com.alleno.security.activities;

import androidx.activity.ComponentActivity;

import com.alleno.security.databinding.ActivityHomeBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingFactory extends Lambda implements Function1 {
   public final androidx.viewbinding.ViewBinding invoke(ComponentActivity activity) {
      return ActivityHomeBinding.bind(by.kirich1409.viewbindingdelegate.internal.UtilsKt.findRootView(activity));
   }

   @Override
   public Object invoke(Object activity) {
      return invoke((ComponentActivity) activity);
   }

   public ActivityBindingFactory() {
      super(1);
   }
}
