// Stand-in for Google Maps SDK's OnMapReadyCallback (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
