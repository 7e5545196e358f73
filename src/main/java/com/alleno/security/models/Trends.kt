/*
 * Holds a trend's title, description and action; only description can be reassigned.
 */
package com.alleno.security.models

data class Trends(
    val trendTitle: String,
    var description : String,
    val action : String
)
