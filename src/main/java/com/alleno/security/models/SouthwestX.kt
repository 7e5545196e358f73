/*
 * Holds a latitude and longitude pair with the same shape as Southwest.
 */
package com.alleno.security.models

data class SouthwestX(
    val lat: Double,
    val lng: Double
)
