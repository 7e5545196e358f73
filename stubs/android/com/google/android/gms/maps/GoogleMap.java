// Stand-in for Google Maps SDK's GoogleMap (play-services-maps; its map needs Google Play services, which no machine here has): keeps markers, polylines, camera and listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  private final View view;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
  private boolean myLocationEnabled;
  private OnMarkerClickListener markerClickListener;
  private OnPolylineClickListener polylineClickListener;

  GoogleMap(View view) {
    this.view = view;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(markers, options);
    markers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(polylines, options);
    polylines.add(polyline);
    return polyline;
  }

  public void moveCamera(CameraUpdate update) {
    // A view not yet laid out counts as 1080 by 1920 pixels, whereas the Maps SDK throws
    // IllegalStateException for a bounds update before layout.
    cameraPosition = update.apply(cameraPosition, view.getWidth() > 0 ? view.getWidth() : 1080, view.getHeight() > 0 ? view.getHeight() : 1920);
  }

  /**
   * Nothing is drawn, so the animation ends where it goes at once.
   */
  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /**
   * The flag is stored without a permission check, whereas the Maps SDK throws SecurityException
   * when this is enabled without location permission.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnPolylineClickListener(OnPolylineClickListener listener) {
    polylineClickListener = listener;
  }

  /**
   * The markers on the map now, in the order they were added.
   */
  public List<Marker> getMarkers() {
    return new ArrayList<>(markers);
  }

  public List<Polyline> getPolylines() {
    return new ArrayList<>(polylines);
  }

  /**
   * A user's tap on a marker. When no listener consumes it, the map shows the marker's info window
   * and centres on it.
   */
  public void clickMarker(Marker marker) {
    if (!markers.contains(marker)) {
      return;
    }
    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
      marker.showInfoWindow();
      moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }
  }

  /**
   * A user's tap on a polyline; only a clickable one on the map is reported.
   */
  public void clickPolyline(Polyline polyline) {
    if (polylines.contains(polyline) && polyline.isClickable() && polylineClickListener != null) {
      polylineClickListener.onPolylineClick(polyline);
    }
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnPolylineClickListener {
    void onPolylineClick(Polyline polyline);
  }
}
