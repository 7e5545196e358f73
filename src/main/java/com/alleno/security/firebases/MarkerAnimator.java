/*
 * Moves a map marker from its current position to a target over about two seconds, easing in and
 * out. animateMarker records the start time and position, then posts a Runnable to a Handler on
 * the calling thread's Looper, so that thread must have one. Each run recomputes progress from
 * elapsed time, places the marker at the eased interpolated point, and reposts itself after 16 ms
 * until progress reaches 1.
 */
package com.alleno.security.firebases;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

/**
 * Animates markers as they move across the map.
 */
public final class MarkerAnimator {
   /**
    * Singleton holder; the animation entry point itself is static and needs no instance.
    */
   public static final MarkerAnimator INSTANCE = new MarkerAnimator();

   private MarkerAnimator() {

   }

  public static void animateMarker(final com.google.android.gms.maps.model.Marker marker, final LatLng finalPosition, final
  LatLngInterpolator latLngInterpolator) {
    Intrinsics.checkNotNullParameter(marker, "marker");
    Intrinsics.checkNotNullParameter(finalPosition, "finalPosition");
    Intrinsics.checkNotNullParameter(latLngInterpolator, "latLngInterpolator");
    // The start is captured once, so every frame interpolates from the original position, not from
    // the previous frame.
    final LatLng startPosition = marker.getPosition();
    final Handler handler = new Handler();
    final long start = SystemClock.uptimeMillis();
    final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    final float duration = 2000f;

    handler.post(new Runnable() {
      private long elapsed;

      private float linearProgress;

      private float interpolatedProgress;

      @Override
      public void run() {
        elapsed = SystemClock.uptimeMillis() - start;
        // Progress depends on elapsed time, not frame count. For example, 1000 ms gives 0.5; a
        // late frame past 2000 ms gives a value above 1 and ends the loop.
        linearProgress = elapsed / duration;
        interpolatedProgress = interpolator.getInterpolation(linearProgress);
        Intrinsics.checkNotNullExpressionValue(startPosition, "startPosition");
        marker.setPosition(latLngInterpolator.interpolate(interpolatedProgress, startPosition,
            finalPosition));
        // Stops rescheduling once the run with progress at or past 1 has placed the marker.
        if (linearProgress < 1) {
          handler.postDelayed(this, 16);
        }
      }
    });
  }
}
