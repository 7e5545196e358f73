package com.alleno.security.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;

import l.t;
import l.u.j_2;

public final class TimberInitializer implements Initializer {
   @Override
   public List<Class<? extends Initializer<?>>> dependencies() {
      return j_2.g();
   }

   @Override
   public Object create(Context context) {
      // validateContext is empty, so create does no setup before returning its fixed result.
      validateContext(context);
      return t.a;
   }

   public void validateContext(Context context) {
      // Nothing to set up.
   }
}
