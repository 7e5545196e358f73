package com.alleno.security.models

/**
 * No annotations: Gson maps these property names to JSON keys exactly.
 */
data class GetDirectionsResult(
    val geocoded_waypoints: List<GeocodedWaypoint>,
    val routes: List<Route>,
    val status: String
)
