// Stand-in for AirLocation (com.github.mumayank:AirLocation, not served): asks for location permission and reports fixes from Android's LocationManager.
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AirLocation {
  private static final int REQUEST_CODE = 1235;
  private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private final Activity activity;
  private final Callback callback;
  private final boolean isLocationRequiredOnlyOneTime;
  private final long locationInterval;
  private final String toastTextWhenPermissionsDenied;
  private final LocationManager manager;
  private LocationListener listener;

  public AirLocation(Activity activity, Callback callback, boolean isLocationRequiredOnlyOneTime, long locationInterval,
      String toastTextWhenPermissionsDenied) {
    this.activity = activity;
    this.callback = callback;
    this.isLocationRequiredOnlyOneTime = isLocationRequiredOnlyOneTime;
    this.locationInterval = locationInterval;
    this.toastTextWhenPermissionsDenied = toastTextWhenPermissionsDenied;
    this.manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Kotlin's default-arguments form: each set bit of mask (1 for the first argument, 2 for the
   * second, ...) gives that argument its default.
   */
  public AirLocation(Activity activity, Callback callback, boolean isLocationRequiredOnlyOneTime, long locationInterval,
      String toastTextWhenPermissionsDenied, int mask, DefaultConstructorMarker marker) {
    this(activity, callback, (mask & 4) == 0 && isLocationRequiredOnlyOneTime, (mask & 8) != 0 ? 0L : locationInterval,
        (mask & 16) != 0 ? "Please enable location permissions from settings to proceed" : toastTextWhenPermissionsDenied);
  }

  /**
   * Without permission it asks for it; with the location switched off it opens the location
   * settings; otherwise it listens to GPS and the network provider and reports each fix.
   */
  public void start() {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
      return;
    }
    if (!locationOn()) {
      // The system settings screen opens here; the library instead asks in a Google Play services
      // dialog to turn location on.
      activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE);
      return;
    }
    stop();
    listener = new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        if (isLocationRequiredOnlyOneTime) {
          stop();
        }
        callback.onSuccess(new ArrayList<>(Collections.singletonList(location)));
      }
    };
    // Fixes come straight from each enabled provider as it reports; the library gets them from
    // Google Play services' fused location provider.
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      if (manager.isProviderEnabled(provider)) {
        manager.requestLocationUpdates(provider, locationInterval, 0f, listener, Looper.getMainLooper());
      }
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CODE) {
      return;
    }
    if (locationOn()) {
      start();
    } else {
      callback.onFailure(LocationFailedEnum.LOCATION_OFF);
    }
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != REQUEST_CODE) {
      return;
    }
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        start();
        return;
      }
    }
    Toast.makeText(activity, toastTextWhenPermissionsDenied, Toast.LENGTH_LONG).show();
    callback.onFailure(LocationFailedEnum.LOCATION_PERMISSION_NOT_GRANTED);
  }

  private boolean locationOn() {
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  private void stop() {
    if (listener != null) {
      manager.removeUpdates(listener);
      listener = null;
    }
  }

  public interface Callback {
    void onSuccess(ArrayList<Location> locations);

    void onFailure(LocationFailedEnum locationFailedEnum);
  }

  public enum LocationFailedEnum {
    LOCATION_PERMISSION_NOT_GRANTED,
    LOCATION_OFF
  }
}
