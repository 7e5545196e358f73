// Stand-in for the Mapbox Maps SDK's LocationComponent (mapbox-android-sdk: native renderer, its graph not served): follows the device through Android's LocationManager while enabled.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class LocationComponent {
  private final LocationManager manager;
  private final LocationListener listener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      lastKnownLocation = location;
    }
  };
  private LocationComponentActivationOptions activationOptions;
  private boolean enabled;
  private int cameraMode;
  private int renderMode;
  private Location lastKnownLocation;

  /**
   * Made by its MapboxMap.
   */
  public LocationComponent(Context context) {
    manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public void activateLocationComponent(LocationComponentActivationOptions options) {
    activationOptions = options;
  }

  /**
   * Needs activateLocationComponent first and, to enable, a location permission.
   */
  public void setLocationComponentEnabled(boolean enabled) {
    if (activationOptions == null) {
      throw new IllegalStateException("The LocationComponent has to be activated first");
    }
    if (enabled == this.enabled) {
      return;
    }
    this.enabled = enabled;
    if (!enabled) {
      manager.removeUpdates(listener);
      return;
    }
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      if (manager.getAllProviders().contains(provider)) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && (lastKnownLocation == null || last.getTime() > lastKnownLocation.getTime())) {
          lastKnownLocation = last;
        }
        manager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
      }
    }
  }

  public boolean isLocationComponentEnabled() {
    return enabled;
  }

  /**
   * The mode is only stored: no camera follows the location, unlike the real component.
   */
  public void setCameraMode(int cameraMode) {
    this.cameraMode = cameraMode;
  }

  public int getCameraMode() {
    return cameraMode;
  }

  /**
   * The mode is only stored and nothing is drawn.
   */
  public void setRenderMode(int renderMode) {
    this.renderMode = renderMode;
  }

  public int getRenderMode() {
    return renderMode;
  }

  public Location getLastKnownLocation() {
    return lastKnownLocation;
  }

  public void onDestroy() {
    if (enabled) {
      enabled = false;
      manager.removeUpdates(listener);
    }
  }
}
