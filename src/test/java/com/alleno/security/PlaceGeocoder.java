/*
 * Replaces Android's Geocoder in the tests that ask for it. isPresent always reports a geocoder.
 * getFromLocation ignores maxResults and always returns a single address whose line is built from
 * the coordinates, e.g. 17.36, 78.46 gives "17.3600 N, 78.4600 E, Hyderabad". Locale.ROOT keeps
 * the decimal point whatever the default locale. The sign is kept as it is, so a southern latitude
 * shows as "-33.9000 N".
 */
package com.alleno.security;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoding service, as on a device with one: every point has an address, named from its
 * coordinates ("17.3850 N, 78.4867 E, Hyderabad"), so each place the tests stand at is a place of its own.
 * Robolectric's own Geocoder answers each new instance with no address.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.ROOT);
        address.setAddressLine(0, String.format(Locale.ROOT, "%.4f N, %.4f E, Hyderabad", latitude, longitude));
        return Collections.singletonList(address);
    }
}
