package com.alleno.security.models.google

import com.alleno.security.models.GeocodedWaypoint
import com.alleno.security.models.Route

/**
 * No annotations: Gson maps these property names to JSON keys exactly.
 */
data class GoogleWayResponse(
    val geocoded_waypoints: List<GeocodedWaypoint>,
    val routes: List<Route>,
    val status: String
)
