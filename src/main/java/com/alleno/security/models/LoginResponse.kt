package com.alleno.security.models

/**
 * A "success" reply carries the session token; "verify" and "success" replies name the account.
 */
data class LoginResponse(
    val status: String?,
    val message: String?,
    val token: String?,
    val Mobile: String?,
    val Email: String?
)
