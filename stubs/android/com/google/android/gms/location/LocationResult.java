// Stand-in for play-services-location's LocationResult (it needs Google Play services, which no machine here has).
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
  private final List<Location> locations;

  private LocationResult(List<Location> locations) {
    this.locations = locations;
  }

  public static LocationResult create(List<Location> locations) {
    return new LocationResult(new ArrayList<>(locations));
  }

  /**
   * The newest location, or null when the result holds none.
   */
  public Location getLastLocation() {
    return locations.isEmpty() ? null : locations.get(locations.size() - 1);
  }

  public List<Location> getLocations() {
    return new ArrayList<>(locations);
  }
}
