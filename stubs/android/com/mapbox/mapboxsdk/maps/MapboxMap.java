// Stand-in for the Mapbox Maps SDK's MapboxMap (mapbox-android-sdk: native renderer, its graph not served): keeps the style, the click listeners and the location component.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
  private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
  private final LocationComponent locationComponent;
  private Style style;

  MapboxMap(Context context) {
    locationComponent = new LocationComponent(context);
  }

  /**
   * No style document is fetched: the style starts empty and the caller fills it with images,
   * sources and layers. As the real map loads its style in the background, the style is ready
   * (and handed over) on a later turn of the main thread, not within this call.
   */
  public void setStyle(String uri, final Style.OnStyleLoaded callback) {
    final Style loaded = new Style(uri);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        style = loaded;
        if (callback != null) {
          callback.onStyleLoaded(loaded);
        }
      }
    });
  }

  public Style getStyle() {
    return style;
  }

  public void addOnMapClickListener(OnMapClickListener listener) {
    mapClickListeners.add(listener);
  }

  public LocationComponent getLocationComponent() {
    return locationComponent;
  }

  /**
   * A user's tap on the map at a point: each listener hears it until one consumes it.
   */
  public void click(LatLng point) {
    // Mapbox's MapboxMap has no public click; there taps reach these listeners from the map view's
    // gesture handling, and here they arrive only through this call.
    for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
      if (listener.onMapClick(point)) {
        return;
      }
    }
  }

  public interface OnMapClickListener {
    boolean onMapClick(LatLng point);
  }
}
