// Stand-in for the Places compatibility library (not served): the client of Google's places service, which
// can't be reached here; a prediction request fails as it does on a device without Google Play services.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeoDataClient {
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
            AutocompleteFilter filter) {
        return Tasks.forException(new IllegalStateException("Google Play services' places service is not available"));
    }
}
