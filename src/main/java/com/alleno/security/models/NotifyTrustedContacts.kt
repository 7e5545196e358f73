package com.alleno.security.models

/**
 * location is "lat,lng".
 */
data class NotifyTrustedContacts(
    val Mobile: String?,
    val location: String
)
