// Stand-in for Google Maps SDK's UiSettings (play-services-maps; its map needs Google Play services, which no machine here has).
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean zoomControlsEnabled;
  private boolean myLocationButtonEnabled = true;

  UiSettings() {
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }
}
