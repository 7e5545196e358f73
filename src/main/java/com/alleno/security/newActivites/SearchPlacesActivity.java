/*
 * The layout id passed to the base constructor is inflated there. onCreate then binds that root
 * view with LocationSearchBinding and attaches a PlacesAutocompleteAdapter built on the places
 * GeoDataClient, with its last two arguments null. Finally it wires the cancel listener.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;
import android.view.View;

import com.alleno.security.R;
import com.alleno.security.adapters.PlacesAutocompleteAdapter;
import com.alleno.security.databinding.LocationSearchBinding;
import com.google.android.libraries.places.compat.Places;

/**
 * A search box for a place (enter_place) that suggests the places service's predictions, with a
 * cancel icon that clears it. The component injects nothing into it, and nothing in the app opens it.
 */
public final class SearchPlacesActivity extends SearchPlacesActivityBase<LocationSearchBinding> {
    private LocationSearchBinding binding;

    public SearchPlacesActivity() {
        super(R.layout.activity_search_places);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base inflates the layout given to the constructor, so the views exist after this.
        super.onCreate(savedInstanceState);
        // findRootView locates the content root that the base inflated. Binding fails if that
        // layout lacks the enter_place or cancel views.
        binding = LocationSearchBinding.bind(by.kirich1409.viewbindingdelegate.internal.UtilsKt.findRootView(this));
        binding.enterPlace.setAdapter(new PlacesAutocompleteAdapter(this, Places.getGeoDataClient(this), null, null));
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.enterPlace.setText("");
            }
        });
    }
}
