/*
 * Gson request body listing basket lines, each a SKU id with a quantity.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class BasketUnavailableProductsRequest(
    @SerializedName("products")
    val products: List<Product>
)
