// Stand-in for play-services-location's LocationListener (it needs Google Play services, which no machine here has).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
  void onLocationChanged(Location location);
}
