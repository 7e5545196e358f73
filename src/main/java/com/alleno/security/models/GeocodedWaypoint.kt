/*
 * Immutable record of a status string, a place identifier and a list of type strings.
 */
package com.alleno.security.models

data class GeocodedWaypoint(
    val geocoder_status: String,
    val place_id: String,
    val types: List<String>
)
