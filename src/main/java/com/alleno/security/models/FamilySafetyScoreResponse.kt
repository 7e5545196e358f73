/*
 * Gson-mapped response holding a status, a message and a list of family member entries, with
 * SerializedName fixing each JSON key independently of the Kotlin property name.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class FamilySafetyScoreResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: ArrayList<FamilyPeople>,
    @SerializedName("message")
    val message: String?

) {
    /**
     * Every field here is a String, safetyscore included, and the Serializable marker lets an
     * entry go through java.io serialization.
     */
    data class FamilyPeople(
        @SerializedName("Mobile")
        val mobile: String,
        @SerializedName("relation")
        val relation: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("location")
        val location: String,
        @SerializedName("safetyscore")
        val safetyScore: String,
    ): Serializable
}
