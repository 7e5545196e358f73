/*
 * Wraps a list of Data items with message and status strings.
 */
package com.alleno.security.models

data class GetTasks(
    val data: List<Data>,
    val message: String,
    val status: String
)
