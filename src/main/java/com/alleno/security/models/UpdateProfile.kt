/*
 * Carries profile edits; every field except profile may be null.
 */
package com.alleno.security.models

data class UpdateProfile(
    val Mobile: String?,
    val profile: String,
    val fName: String?,
    val lName: String?,
    val dob: String?,
    val about: String?,
    val designation: String?
)
