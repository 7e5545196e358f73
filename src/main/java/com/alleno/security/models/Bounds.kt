/*
 * Groups a NortheastX corner and a SouthwestX corner into one bounds value.
 */
package com.alleno.security.models

data class Bounds(
    val northeast: NortheastX,
    val southwest: SouthwestX
)
