/*
 * Holds one latitude and longitude pair as Double values.
 */
package com.alleno.security.models

data class StartLocation(
    val lat: Double,
    val lng: Double
)
