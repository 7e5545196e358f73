// Stand-in for play-services-location's FusedLocationProviderClient (it needs Google Play services, which no machine here has): updates from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
  /**
   * One registration per callback for the whole process, as the fused provider keeps them.
   */
  private static final Map<LocationCallback, android.location.LocationListener> registrations = new HashMap<>();

  private final LocationManager manager;

  FusedLocationProviderClient(Context context) {
    Context application = context.getApplicationContext();
    manager = (LocationManager) (application != null ? application : context).getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * High accuracy listens to GPS and the network provider, other priorities to the network
   * provider. Fixes come no faster than the fastest interval, on the given looper.
   */
  public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    android.location.LocationListener listener = new android.location.LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
      }
    };
    List<String> providers = new ArrayList<>();
    if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
      providers.add(LocationManager.GPS_PROVIDER);
    }
    providers.add(LocationManager.NETWORK_PROVIDER);
    try {
      for (String provider : providers) {
        if (manager.getAllProviders().contains(provider)) {
          // The fastest interval is used as the update period and getInterval() is never read,
          // whereas the fused provider aims for the interval and only uses the fastest as a cap.
          manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(), listener, looper);
        }
      }
    } catch (SecurityException e) {
      manager.removeUpdates(listener);
      return Tasks.forException(e);
    }
    synchronized (registrations) {
      registrations.put(callback, listener);
    }
    return Tasks.forResult(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    android.location.LocationListener listener;
    synchronized (registrations) {
      listener = registrations.remove(callback);
    }
    if (listener != null) {
      manager.removeUpdates(listener);
    }
    return Tasks.forResult(null);
  }
}
