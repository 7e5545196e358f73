// Stand-in for the Places compatibility library (not served): the entry point that hands the app its places client.
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        // The context goes unused.
        return new GeoDataClient();
    }
}
