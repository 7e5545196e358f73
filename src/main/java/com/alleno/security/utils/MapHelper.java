/*
 * getAddress asks Geocoder for at most one address at the given coordinates, in the device's
 * default locale. It joins that address's lines in index order.
 */
package com.alleno.security.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through Android's Geocoder. The address comes back as its lines joined with
 * ", " (for example "12 Main Road, Indiranagar, Bengaluru"), or null when there is no context, no
 * geocoder service, or no address for the point.
 */
public class MapHelper {
    public String getAddress(Context context, double latitude, double longitude) {
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // This call blocks until the geocoding service answers.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // getMaxAddressLineIndex is inclusive and is -1 when the address has no lines. In that
            // case the loop never runs, and the empty builder yields null.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    text.append(", ");
                }
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 ? text.toString() : null;
        } catch (IOException | IllegalArgumentException e) {
            // IOException covers a failure of the network or the service, and
            // IllegalArgumentException covers out-of-range coordinates. Both give null, like a
            // miss.
            return null;
        }
    }
}
