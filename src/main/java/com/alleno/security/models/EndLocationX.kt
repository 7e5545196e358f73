/*
 * Same coordinate pair as EndLocation, kept as a distinct type that is not interchangeable with
 * it.
 */
package com.alleno.security.models

data class EndLocationX(
    val lat: Double,
    val lng: Double
)
