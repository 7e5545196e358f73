package com.alleno.security.models

import com.google.gson.t.c

/**
 * Every top-level field is nullable, so callers must check status and data before reading the
 * profile.
 */
data class GetProfileResponse (
    @c("status")
    val status: String?,
    @c("data")
    val data: ProfileData?,
    @c("message")
    val message: String?,
    @c("errorDescription")
    val errorDescription: String?
) {
    /**
     * Only fname and lname are non-null. Credits and dob arrive as strings and need parsing before
     * numeric or date use.
     */
    data class ProfileData(
        @c("Fname")
        val fname: String,
        @c("Lname")
        val lname: String,
        @c("About")
        val about: String?,
        @c("Designation")
        val designation: String?,
        @c("Picture")
        val userProfilePicture: String?,
        @c("auditCredits")
        val credits: String?,
        @c("Gender")
        val gender: String?,
        @c("Dob")
        val dob: String?
    )
}
