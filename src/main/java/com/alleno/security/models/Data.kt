/*
 * Immutable pairing of a list of Task values with one category string.
 */
package com.alleno.security.models

data class Data(
    val tasks: List<Task>,
    val category: String
)
