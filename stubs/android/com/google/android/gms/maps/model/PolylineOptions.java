// Stand-in for Google Maps SDK's PolylineOptions (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  final List<LatLng> points = new ArrayList<>();
  float width = 10f;
  boolean clickable;
  boolean geodesic;

  public PolylineOptions add(LatLng point) {
    points.add(point);
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions clickable(boolean clickable) {
    this.clickable = clickable;
    return this;
  }

  public PolylineOptions geodesic(boolean geodesic) {
    this.geodesic = geodesic;
    return this;
  }
}
