package com.alleno.security.models

/**
 * One result of a nearby-places search; icon is the URL of the place type's icon.
 */
data class NearByPlaces(
    val geometry: Geometry,
    val icon: String?,
    val name: String,
    val vicinity: String?
)
