// Stand-in for the Mapbox Maps SDK's OnMapReadyCallback (mapbox-android-sdk: native renderer, its graph not served).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
  void onMapReady(MapboxMap mapboxMap);
}
