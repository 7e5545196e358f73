/*
 * Immutable latitude and longitude pair stored as doubles and compared by value.
 */
package com.alleno.security.models

data class EndLocation(
    val lat: Double,
    val lng: Double
)
