/*
 * Gson model of a contacts reply: status and message plus a list of family contacts with mobile,
 * relation and name.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

data class GetContactsResponse(
    @SerializedName("status") val status:String?,
    @SerializedName("data") val data:ArrayList<FamilyContacts>,
    @SerializedName("message") val message:String?
) {
    data class FamilyContacts(
            @SerializedName("mobile") val Mobile:String,
            @SerializedName("relation") val relation:String,
            @SerializedName("name") val name:String
    )
}
