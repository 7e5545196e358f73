// Stand-in for Google Maps SDK's BitmapDescriptor (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: a bitmap, or the default pin in a hue.
 */
public final class BitmapDescriptor {
  final Bitmap bitmap;
  final float hue;

  BitmapDescriptor(Bitmap bitmap, float hue) {
    this.bitmap = bitmap;
    this.hue = hue;
  }
}
