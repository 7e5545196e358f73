/*
 * Immutable value pairing display text with an integer, compared by content as a data class.
 */
package com.alleno.security.models

data class Distance(
    val text: String,
    val value: Int
)
