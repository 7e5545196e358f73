// Stand-in for the Mapbox Maps SDK's MapView (mapbox-android-sdk: native renderer, its graph not served): a plain view that hands over its map once created.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is rendered, so start, resume, pause, stop, low memory and saving state have nothing to
 * do; create makes the map and destroy ends it.
 */
public class MapView extends FrameLayout {
  private final List<OnMapReadyCallback> waiting = new ArrayList<>();
  private MapboxMap map;
  private boolean destroyed;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xffe8eaed);
  }

  public void onCreate(Bundle savedInstanceState) {
    if (map != null || destroyed) {
      return;
    }
    // The map exists before onCreate returns, and the waiting callbacks run inside it, while the
    // real view readies its map later, once the renderer has started.
    map = new MapboxMap(getContext());
    List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
    waiting.clear();
    for (OnMapReadyCallback callback : callbacks) {
      callback.onMapReady(map);
    }
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (destroyed) {
      return;
    }
    if (map == null) {
      waiting.add(callback);
    } else {
      callback.onMapReady(map);
    }
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onLowMemory() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onDestroy() {
    destroyed = true;
    waiting.clear();
    if (map != null) {
      map.getLocationComponent().onDestroy();
    }
  }
}
