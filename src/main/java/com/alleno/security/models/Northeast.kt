/*
 * Latitude and longitude under the name Northeast; data class equality compares both.
 */
package com.alleno.security.models

data class Northeast(
    val lat: Double,
    val lng: Double
)
