/*
 * Mirrors Duration's fields in a separate type that is not interchangeable with it.
 */
package com.alleno.security.models

data class DurationX(
    val text: String,
    val value: Int
)
