/*
 * Describes one travel step through its distance, duration, start and end points, instruction
 * text, maneuver, polyline and travel mode.
 */
package com.alleno.security.models

data class Step(
    val distance: DistanceX,
    val duration: DurationX,
    val end_location: EndLocationX,
    val html_instructions: String,
    val maneuver: String,
    val polyline: Polyline,
    val start_location: StartLocationX,
    val travel_mode: String
)
