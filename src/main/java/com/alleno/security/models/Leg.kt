package com.alleno.security.models

/**
 * Uses the unsuffixed distance, duration and location types; its steps use the X-suffixed ones.
 */
data class Leg(
    val distance: Distance,
    val duration: Duration,
    val end_address: String,
    val end_location: EndLocation,
    val start_address: String,
    val start_location: StartLocation,
    val steps: List<Step>
)
