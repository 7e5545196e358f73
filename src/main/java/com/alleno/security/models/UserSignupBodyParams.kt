package com.alleno.security.models

/**
 * Only Lname, Dob, Gender and cpassword may be null; the other fields are required.
 */
data class UserSignupBodyParams(
    val Email: String,
    val Mobile: String,
    val Fname: String,
    val Lname: String?,
    val Dob: String?,
    val Gender: String?,
    val Password: String,
    val cpassword: String?,
    val Usertype: String
)
