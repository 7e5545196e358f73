// Stand-in for Google Maps SDK's CameraUpdate (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A move to a target (keeping the zoom when none is given) or to fit bounds in the map's size.
 */
public final class CameraUpdate {
  private final LatLng target;
  private final Float zoom;
  private final LatLngBounds bounds;
  private final int padding;

  CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
    this.target = target;
    this.zoom = zoom;
    this.bounds = bounds;
    this.padding = padding;
  }

  CameraPosition apply(CameraPosition current, int width, int height) {
    if (bounds == null) {
      return new CameraPosition(target, zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }
    if (width <= 2 * padding || height <= 2 * padding) {
      throw new IllegalStateException("Map size can't be smaller than the padding");
    }
    // Web Mercator: the world is 256 px wide at zoom 0 and doubles with each zoom level.
    double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
    double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
    double zoomX = lngFraction > 0 ? log2((width - 2.0 * padding) / 256.0 / lngFraction) : 21;
    double zoomY = latFraction > 0 ? log2((height - 2.0 * padding) / 256.0 / latFraction) : 21;
    float fitted = (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY)));
    // Tilt and bearing are kept from the current camera, whereas the Maps SDK's bounds update sets
    // both to 0.
    return new CameraPosition(bounds.getCenter(), fitted, current.tilt, current.bearing);
  }

  private static double mercator(double latitude) {
    double radians = Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude)));
    return Math.log(Math.tan(Math.PI / 4 + radians / 2));
  }

  private static double log2(double value) {
    return Math.log(value) / Math.log(2);
  }
}
