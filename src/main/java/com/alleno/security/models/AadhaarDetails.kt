/*
 * Holds a mobile number, an aadhar value and a photo, and only aadhar is non-nullable.
 */
package com.alleno.security.models

data class AadhaarDetails (var Mobile: String?, var aadhar: String, var photo: String?)
