/*
 * Bundles one Northeast and one Southwest value; neither may be null.
 */
package com.alleno.security.models

data class Viewport(
    val northeast: Northeast,
    val southwest: Southwest
)
