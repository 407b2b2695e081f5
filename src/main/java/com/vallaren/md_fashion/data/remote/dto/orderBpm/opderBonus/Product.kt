/*
 * One product line for CanUseBonusesRequest, pairing a skuId with its quantity.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("skuId")
    val skuId: String
)
