// Stand-in for play-services-location's LocationCallback (it needs Google Play services, which no machine here has).
package com.google.android.gms.location;

public abstract class LocationCallback {
  public void onLocationResult(LocationResult result) {
  }
}
