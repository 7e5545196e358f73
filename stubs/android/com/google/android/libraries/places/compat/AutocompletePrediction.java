// Stand-in for the Places compatibility library (not served): a place prediction, as PlacesAutocompleteAdapter reads it.
package com.google.android.libraries.places.compat;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/**
 * Lacks getPlaceId and getPlaceTypes, which the real prediction has.
 */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    CharSequence getFullText(CharacterStyle matchStyle);

    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);
}
