/*
 * Pairs a SKU id with a quantity; both request types above send lists of it.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("skuId")
    val skuId: String
)
