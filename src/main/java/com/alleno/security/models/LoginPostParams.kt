package com.alleno.security.models

/**
 * devicetoken may be null when no push token has been stored yet.
 */
data class LoginPostParams(
    val Email: String,
    val Password: String,
    val devicetoken: String?
)
