/*
 * Links a product to a quantity, which starts at zero unless another value is given.
 */
package com.alleno.security.models

data class CartItem(var product: GetProductsResponse.Product, var quantity:Int = 0)
