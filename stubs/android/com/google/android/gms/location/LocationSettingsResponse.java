// Stand-in for play-services-location's LocationSettingsResponse (it needs Google Play services, which no machine here has): the answer when the settings fit.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
  LocationSettingsResponse() {
  }
}
