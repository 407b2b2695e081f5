/*
 * Carries one size variant of a product as Gson reads it: size, sku id, first and sale prices,
 * discount and an integer online flag, all nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.additionalProduct

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Sku(

    @SerializedName("size")
    val size: String?,
    @SerializedName("skuId")
    val skuId: Int?,
    @SerializedName("firstPrice")
    val firstPrice: Int?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("isOnline")
    val isOnline: Int?,
) : Serializable
