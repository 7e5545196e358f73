package com.alleno.security.firebases;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;

import l.z.d.l_2;

/**
 * Animates markers as they move across the map.
 */
public final class MarkerAnimator {
   public static final MarkerAnimator INSTANCE = new MarkerAnimator();

   private MarkerAnimator() {

   }

  /**
   * The start position is read once, at call time; the marker then moves to finalPosition over
   * 2000 ms.
   */
  public final void animateMarker(final com.google.android.gms.maps.model.e_2 marker, final LatLng finalPosition, final
  LatLngInterpolator latLngInterpolator) {
    l_2.e(marker, "marker");
    l_2.e(finalPosition, "finalPosition");
    l_2.e(latLngInterpolator, "latLngInterpolator");
    final LatLng startPosition = marker.a();
    // A Handler with no looper argument binds to the calling thread, which must have a Looper.
    final Handler handler = new Handler();
    final long uptimeMillis = SystemClock.uptimeMillis();
    final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    final float duration = 2000f;

    handler.post(new Runnable() {
      private long startTime;

      private float linearProgress;

      private float interpolatedProgress;

      @Override
      public void run() {
        // Elapsed time is measured from the call, so progress follows real time even when frames
        // run late.
        startTime = SystemClock.uptimeMillis() - uptimeMillis;
        linearProgress = startTime / duration;
        interpolatedProgress = interpolator.getInterpolation(linearProgress);
        l_2.d(startPosition, "startPosition");
        marker.e(latLngInterpolator.interpolate(interpolatedProgress, startPosition,
            finalPosition));
        // Reschedules roughly every 16 ms (about 125 frames over 2000 ms) and stops on the first
        // frame where progress reaches 1.
        if (linearProgress < 1) {
          handler.postDelayed(this, 16);
        }
      }
    });
  }
}
