/*
 * Marks only single taps as handled, so a GestureDetector using it reports true when a tap ends.
 */
package com.alleno.security.adapters;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
   GestureListener() {
   }

   @Override
   public boolean onSingleTapUp(MotionEvent e) {
      return true;
   }
}
