package com.alleno.security.models

/**
 * points is the encoded polyline of one step.
 */
data class Polyline(
    val points: String
)
