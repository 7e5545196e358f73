/*
 * Models a list reply made of a status string and an ArrayList of SafeHeavensList entries. Gson
 * fills each entry from the JSON keys named in the annotations.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetSHListResponse (
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: ArrayList<SafeHeavensList>
) {
    /**
     * Latitude and longitude arrive as strings, not numbers. The keys "_id" and "safeheavenid"
     * fill two separate properties, Id and SHID.
     */
    data class SafeHeavensList(
        @SerializedName("_id")
        val Id: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("userid")
        val userId: String?,
        @SerializedName("latitude")
        val Latitude: String?,
        @SerializedName("longitude")
        val Longitude: String?,
        @SerializedName("available")
        val available: String?,
        @SerializedName("available_timings")
        val availableTime: String?,
        @SerializedName("safeheavenid")
        val SHID: String?,
        @SerializedName("adminapprove")
        val adminApproval: String
    )
}
