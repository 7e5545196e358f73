/*
 * Describes one route through its bounds, legs, overview polyline, summary, warnings and waypoint
 * order.
 */
package com.alleno.security.models

data class Route(
    val bounds: Bounds,
    val copyrights: String,
    val legs: List<Leg>,
    val overview_polyline: OverviewPolyline,
    val summary: String,
    val warnings: List<String>,
    val waypoint_order: List<Any>
)
