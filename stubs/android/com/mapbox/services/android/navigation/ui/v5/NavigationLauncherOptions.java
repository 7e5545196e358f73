// Stand-in for the Mapbox Navigation SDK's NavigationLauncherOptions (not served).
package com.mapbox.services.android.navigation.ui.v5;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public class NavigationLauncherOptions {
  private final DirectionsRoute directionsRoute;
  private final boolean shouldSimulateRoute;

  private NavigationLauncherOptions(Builder builder) {
    directionsRoute = builder.directionsRoute;
    shouldSimulateRoute = builder.shouldSimulateRoute;
  }

  public static Builder builder() {
    return new Builder();
  }

  public DirectionsRoute directionsRoute() {
    return directionsRoute;
  }

  public boolean shouldSimulateRoute() {
    return shouldSimulateRoute;
  }

  public static final class Builder {
    private DirectionsRoute directionsRoute;
    private boolean shouldSimulateRoute;

    Builder() {
    }

    public Builder directionsRoute(DirectionsRoute directionsRoute) {
      this.directionsRoute = directionsRoute;
      return this;
    }

    public Builder shouldSimulateRoute(boolean shouldSimulateRoute) {
      this.shouldSimulateRoute = shouldSimulateRoute;
      return this;
    }

    public NavigationLauncherOptions build() {
      return new NavigationLauncherOptions(this);
    }
  }
}
