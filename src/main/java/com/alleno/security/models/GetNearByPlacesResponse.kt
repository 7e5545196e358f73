/*
 * Gson model of a places search reply: status, untyped html_attributions, an optional next-page
 * token and a results array.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

data class GetNearByPlacesResponse(
    @SerializedName("status") val status:String?,
    @SerializedName("html_attributions") val html:Array<Any>?,
    @SerializedName("next_page_token") val nextPageToken:String?,
    @SerializedName("results") val results:Array<NearByPlaces>
)
