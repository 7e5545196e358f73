/*
 * Holds a Mobile value and its Otp as two required, non-null strings.
 */
package com.alleno.security.models

data class VerifyOtpData(
    val Mobile: String,
    val Otp: String,
)
