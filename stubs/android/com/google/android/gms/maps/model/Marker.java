// Stand-in for Google Maps SDK's Marker (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
  private final List<Marker> owner;
  private LatLng position;
  private String title;
  private Object tag;
  private boolean infoWindowShown;
  final BitmapDescriptor icon;
  final boolean draggable;

  /**
   * Made by GoogleMap.addMarker; owner is the map's marker list, which remove() leaves.
   */
  public Marker(List<Marker> owner, MarkerOptions options) {
    if (options.position == null) {
      throw new IllegalArgumentException("no position in MarkerOptions");
    }
    this.owner = owner;
    this.position = options.position;
    this.title = options.title;
    this.icon = options.icon;
    this.draggable = options.draggable;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public void showInfoWindow() {
    infoWindowShown = true;
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public void remove() {
    owner.remove(this);
  }
}
