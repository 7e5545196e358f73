/*
 * Same fields as Northeast but a separate type, so the two are not interchangeable.
 */
package com.alleno.security.models

data class NortheastX(
    val lat: Double,
    val lng: Double
)
