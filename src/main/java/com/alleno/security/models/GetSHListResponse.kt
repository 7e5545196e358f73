package com.alleno.security.models

import com.google.gson.t.c

import java.util.ArrayList

/**
 * Status, data and adminApproval are non-null. Coordinates are strings and must be parsed before
 * use.
 */
data class GetSHListResponse (
    @c("status")
    val status: String,
    @c("data")
    val data: ArrayList<SafeHeavensList>
) {
    data class SafeHeavensList(
        @c("_id")
        val Id: String?,
        @c("name")
        val name: String,
        @c("userid")
        val userId: String?,
        @c("latitude")
        val Latitude: String?,
        @c("longitude")
        val Longitude: String?,
        @c("available")
        val available: String?,
        @c("available_timings")
        val availableTime: String?,
        @c("safeheavenid")
        val SHID: String?,
        @c("adminapprove")
        val adminApproval: String
    )
}
