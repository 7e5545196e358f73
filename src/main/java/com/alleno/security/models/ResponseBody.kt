/*
 * Holds a JSON response read through Gson, where each SerializedName key names the JSON field
 * stored in the property beside it.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

data class ResponseBody constructor(
    @SerializedName("status") val status: String?,
    @SerializedName("data")val data: GetProfileResponse.ProfileData?,
    @SerializedName("safetyscore")val safetyScore: String?,
    @SerializedName("userComments")val comments: List<Comments> = listOf(),
    @SerializedName("auditCredits")val auditCredits: String?,
    @SerializedName("message")val message: String?,
    @SerializedName("errorDescription")val errorDescription: String?
){
    /**
     * One userComments entry, with the userName and img keys stored in name and image.
     */
    data class Comments(
        @SerializedName("userName")val name: String?,
        @SerializedName("img")val image: String?,
        @SerializedName("comment")val comment: String?
    )
}
