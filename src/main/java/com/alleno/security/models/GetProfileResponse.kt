/*
 * Models a profile reply whose JSON keys Gson maps onto properties through the annotations. It
 * carries status, message and errorDescription strings beside an optional nested ProfileData.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

data class GetProfileResponse (
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: ProfileData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("errorDescription")
    val errorDescription: String?
) {
    /**
     * The capitalised JSON keys differ from the property names. For example, "Picture" fills
     * userProfilePicture, and "auditCredits" fills credits, which is kept as text.
     */
    data class ProfileData(
        @SerializedName("Fname")
        val fname: String,
        @SerializedName("Lname")
        val lname: String,
        @SerializedName("About")
        val about: String?,
        @SerializedName("Designation")
        val designation: String?,
        @SerializedName("Picture")
        val userProfilePicture: String?,
        @SerializedName("auditCredits")
        val credits: String?,
        @SerializedName("Gender")
        val gender: String?,
        @SerializedName("Dob")
        val dob: String?
    )
}
