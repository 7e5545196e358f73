/*
 * Holds one latitude and longitude pair as Double values.
 */
package com.alleno.security.models

data class Southwest(
    val lat: Double,
    val lng: Double
)
