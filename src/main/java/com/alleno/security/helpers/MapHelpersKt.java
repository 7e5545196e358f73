/*
 * Map and tracking helpers used from fragments: a decoder that turns an encoded route string into
 * LatLng points, a Directions URL builder, a view-to-bitmap capture, fragment-scoped toasts, and a
 * guarded start of location tracking. shareLocation and locationSharingStopped share the static
 * locationShared flag. The first sets it before starting TrackingConnection, and the second clears
 * it so a later share can start tracking again.
 */
package com.alleno.security.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.alleno.security.repository.GoogleRepository;
import com.alleno.security.services.TrackingConnection;

import java.util.ArrayList;
import java.util.List;

public final class MapHelpersKt {
    /**
     * Set when tracking starts and cleared when its notification's cancel action stops it, so
     * tracking runs at most once at a time across all fragments.
     */
    private static boolean locationShared = false;

    /** Tracking was stopped: the next shareLocation starts it again. */
    public static void locationSharingStopped() {
        locationShared = false;
    }

    // Decodes an encoded polyline string into coordinates
    public static final List<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        // Each pass reads two values, latitude then longitude, each a delta from the previous
        // point. A string that ends partway through a value makes charAt throw
        // StringIndexOutOfBoundsException.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                // Each character minus 63 carries five data bits; bit value 32 set means another
                // chunk follows. Example: 'A' is 65, minus 63 gives 2, which is below 32, so the
                // value ends with result 2.
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // The lowest bit is a sign flag, and odd values are inverted after shifting. Example:
            // result 3 gives ~1 = -2, and result 2 gives 1. The delta is added to the running
            // total.
            lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            result = 0;
            shift = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            lng += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            // Totals are in units of 1e-5 degrees, so a latitude total of 3850000 becomes 38.5.
            poly.add(new LatLng(lat / 100000.0d, lng / 100000.0d));
        }
        return poly;
    }

    /**
     * Gives the same string as ActivityHelpersKt.getDirectionsUrl for the same points and mode,
     * but needs no Activity.
     */
    public static final String buildDirectionsUrl(LatLng from, LatLng to) {
        StringBuilder modeBuilder = new StringBuilder().append("mode=");
        Object mode = GoogleRepository.getMode();
        String str_mode = modeBuilder.append(mode).toString();
        StringBuilder originBuilder = new StringBuilder().append("origin=");
        Object originLat = from.latitude;
        StringBuilder originWithLat = originBuilder.append(originLat).append(",");
        Object originLng = from.longitude;
        String str_origin = originWithLat.append(originLng).toString();
        String str_dest = "destination=" + to.latitude + "," + to.longitude;
        String parameters = str_mode + "&" + str_origin + "&" + str_dest + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY&alternatives=true";
        return "https://maps.googleapis.com/maps/api/directions/json?" + parameters;
    }

    public static final Bitmap captureBitmapFromView(View v) {
        Bitmap result = null;
        // Same sizing rules as the Activity version: unmeasured views are measured first, and every
        // view draws at its measured size.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            result = b;
        } else {
            Bitmap b2 = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(b2);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c2);
            result = b2;
        }
        return result;
    }

    public static final void showShortToast(Fragment fragment, String message) {
        // The toast uses the fragment's host activity.
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public static final void showShortToast(Fragment fragment, int message) {
        // This overload takes a string resource id, which Toast.makeText resolves to text.
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public static final void showLongToast(Fragment fragment, String message) {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    // Starts location tracking only on the first call
    public static final void shareLocation(Fragment fragment, String mobile, String location) {
        // This is logged before the guard, so repeated calls still appear in the log along with
        // the current flag value.
        timber.log.Timber.d("PositionMonitor Fragment.shareLocation service " + locationShared + " mobile " + mobile + " location " + location);
        if (locationShared) {
            return;
        }
        // The flag is set before startTracking, so any call made while tracking runs returns
        // early. The mobile and location arguments are only logged, never passed on.
        locationShared = true;
        timber.log.Timber.d("LPW Fragment.shareLocation mobile " + mobile + " " + location);
        TrackingConnection.INSTANCE.startTracking(fragment.getContext());
    }
}
