/*
 * Holds a latitude and longitude pair, the type Step uses for its start location.
 */
package com.alleno.security.models

data class StartLocationX(
    val lat: Double,
    val lng: Double
)
