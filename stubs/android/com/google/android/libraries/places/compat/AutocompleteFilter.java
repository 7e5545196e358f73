// Stand-in for the Places compatibility library (not served): the filter type a prediction request takes.
package com.google.android.libraries.places.compat;

/**
 * Holds no settings, unlike the real filter with its type and country options.
 */
public final class AutocompleteFilter {
}
