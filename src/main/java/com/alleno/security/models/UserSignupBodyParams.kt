package com.alleno.security.models

import com.google.gson.annotations.SerializedName

/**
 * Only last_name, dob, gender and pin may be null; the other fields are required.
 */
data class UserSignupBodyParams(
    @SerializedName("Email") val email: String,
    @SerializedName("Mobile") val mobile: String,
    @SerializedName("Fname") val first_name: String,
    @SerializedName("Lname") val last_name: String?,
    @SerializedName("Dob") val dob: String?,
    @SerializedName("Gender") val gender: String?,
    @SerializedName("Password") val password: String,
    @SerializedName("cpassword") val pin: String?,
    @SerializedName("Usertype") val sponsor: String
)
