/*
 * Pairs a mobile number with the new password meant for it.
 */
package com.alleno.security.models

data class UpdatePassword(
    val Mobile: String,
    val newpassword: String
)
