/*
 * App Startup initializer that depends on no other initializer. create passes the context to
 * validateContext, whose body is empty, and returns Kotlin's Unit as the initialized value.
 */
package com.alleno.security.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class TimberInitializer implements Initializer {
   @Override
   public List<Class<? extends Initializer<?>>> dependencies() {
      return CollectionsKt.emptyList();
   }

   @Override
   public Object create(Context context) {
      validateContext(context);
      return Unit.INSTANCE;
   }

   public void validateContext(Context context) {
      // Nothing to set up.
   }
}
