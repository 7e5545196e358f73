/*
 * Groups a Location with a Viewport in one immutable value.
 */
package com.alleno.security.models

data class Geometry(
    val location: Location,
    val viewport: Viewport
)
