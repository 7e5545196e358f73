/*
 * Same two fields as Distance, but a distinct type, so neither can stand in for the other.
 */
package com.alleno.security.models

data class DistanceX(
    val text: String,
    val value: Int
)
