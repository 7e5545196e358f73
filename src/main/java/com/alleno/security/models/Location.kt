/*
 * Latitude and longitude pair; as a data class, equality compares both values.
 */
package com.alleno.security.models

data class Location(
    val lat: Double,
    val lng: Double
)
