/*
 * Gson model of a products reply: status, message and error text wrapping a list of products.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GetProductsResponse(
    @SerializedName("status") val status:String?,
    @SerializedName("data") val data:ArrayList<Product>,
    @SerializedName("message") val message:String?,
    @SerializedName("errorDescription") val errorDescription:String?
){
    /**
     * Implementing Serializable lets a Product be written by Java serialization; its keyWords
     * array takes part in the generated equals and hashCode by reference, not by content.
     */
    data class Product(
        @SerializedName("keyWords") val keyWords: Array<String>,
        @SerializedName("imageUrl") val productUrl:String,
        @SerializedName("productId") val productId:String,
        @SerializedName("title") val title:String,
        @SerializedName("description") val description:String,
        @SerializedName("category") val category:String,
        @SerializedName("price") val price:Int,
        @SerializedName("brandName") val brandName:String
    ):Serializable
}
