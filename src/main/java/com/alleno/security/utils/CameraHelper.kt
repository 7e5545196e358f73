/*
 * buildCameraUpdate pairs the given LatLng with the fixed STREET_ZOOM of 15 in one
 * CameraUpdateFactory call. The caller applies the result to the map, with or without animation.
 */
package com.alleno.security.utils

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** Camera moves for the family map: centred on a point at street-level zoom. */
class CameraHelper {
    fun buildCameraUpdate(latLng: LatLng): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, STREET_ZOOM)

    private companion object {
        const val STREET_ZOOM = 15f
    }
}
