/*
 * Declares one callback that receives a SearchPlacesActivity instance.
 */
package com.alleno.security.newActivites;

public interface SearchPlacesCallback {
    void onSearchPlacesReady(SearchPlacesActivity searchPlacesActivity);
}
