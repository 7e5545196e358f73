// Stand-in for Google Maps SDK's BitmapDescriptorFactory (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
  public static final float HUE_RED = 0.0f;

  private BitmapDescriptorFactory() {
  }

  public static BitmapDescriptor defaultMarker(float hue) {
    if (hue < 0 || hue >= 360) {
      throw new IllegalArgumentException("hue must be in [0, 360)");
    }
    return new BitmapDescriptor(null, hue);
  }

  public static BitmapDescriptor fromBitmap(Bitmap image) {
    return new BitmapDescriptor(image, HUE_RED);
  }
}
