package com.alleno.security.models

/**
 * points is the encoded polyline of the whole route.
 */
data class OverviewPolyline(
    val points: String
)
