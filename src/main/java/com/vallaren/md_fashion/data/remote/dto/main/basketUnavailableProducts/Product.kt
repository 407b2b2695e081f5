/*
 * Gson model of one request line: a SKU id with its quantity.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("skuId")
    val skuId: Int
)
