// Stand-in for Google Maps SDK's Polyline (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
  private final List<Polyline> owner;
  private final List<LatLng> points;
  private final boolean clickable;
  private int color = 0xff000000;
  private float zIndex;

  /**
   * Made by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves.
   */
  public Polyline(List<Polyline> owner, PolylineOptions options) {
    this.owner = owner;
    // Only the points and the clickable flag come from the options; width and geodesic are
    // dropped, which the Maps SDK's Polyline keeps.
    this.points = new ArrayList<>(options.points);
    this.clickable = options.clickable;
  }

  public List<LatLng> getPoints() {
    return new ArrayList<>(points);
  }

  public boolean isClickable() {
    return clickable;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public float getZIndex() {
    return zIndex;
  }

  public void setZIndex(float zIndex) {
    this.zIndex = zIndex;
  }

  public void remove() {
    owner.remove(this);
  }
}
