// Stand-in for the Mapbox Navigation SDK's NavigationLauncher (not served): opens the navigation screen with the route.
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.content.Intent;

public class NavigationLauncher {
  private NavigationLauncher() {
  }

  public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
    Intent intent = new Intent(activity, MapboxNavigationActivity.class);
    intent.putExtra(MapboxNavigationActivity.EXTRA_ROUTE, options.directionsRoute().toJson());
    intent.putExtra(MapboxNavigationActivity.EXTRA_SIMULATE, options.shouldSimulateRoute());
    activity.startActivity(intent);
  }
}
