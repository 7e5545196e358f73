/*
 * Every field has a default value, so a review can be built with no arguments.
 */
package com.alleno.security.models

data class CustomerReviews(var customerName:String? = null, var rating:Float = 0f,var date:String? = null,var comment:String? = null,var photos:ArrayList<ProductModel>? = null)
