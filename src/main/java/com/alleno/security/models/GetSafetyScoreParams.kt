/*
 * Groups a mobile number, location text and integer feedback into one value.
 */
package com.alleno.security.models

data class GetSafetyScoreParams(
    val Mobile: String?,
    val location: String,
     val feedback: Int
)
