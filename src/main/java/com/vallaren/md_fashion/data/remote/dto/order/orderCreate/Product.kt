/*
 * One order line: a SKU id and its quantity, both sent as strings.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCreate

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("quantity") val quantity: String,
    @SerializedName("skuId") val skuId: String
)
