/*
 * Pairs a mobile number with a device token, either of which may be null.
 */
package com.alleno.security.models

data class UserLogoutData(
    val Mobile: String?,
    val devicetoken: String?
)
