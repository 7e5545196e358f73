/*
 * Gson model of an articles reply: status, message and error text around a list of articles, each
 * a nested data class.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

data class GetArticlesResponse(
    @SerializedName("status") val status:String?,
    @SerializedName("data") val data:ArrayList<ArticlesArray>,
    @SerializedName("message") val message:String?,
    @SerializedName("errorDescription") val errorDescription:String?
){
    data class ArticlesArray(
        @SerializedName("articleId") val articleId:String,
        @SerializedName("title") val title:String,
        @SerializedName("author") val author:String,
        @SerializedName("imageUrl") val authorProfilePic:String,
        @SerializedName("descriptionUrl") val descriptionFileUrl:String,
        @SerializedName("createdAt") val publishedDate:String
    )
}
