/*
 * Gson shape of a product's badge flags, discount value and nested custom and appearance data,
 * with every field null when absent from the JSON. mapToCatalogProductItemResponse reads
 * discountValue, isOutOfStock, custom and appearance from it.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.google.gson.annotations.SerializedName

data class Wobblers(
    @SerializedName("discountValue")
    val discountValue: Int?,
    @SerializedName("isHit")
    val isHit: Boolean?,
    @SerializedName("isNew")
    val isNew: Boolean?,
    @SerializedName("isOfflineOnly")
    val isOfflineOnly: Boolean?,
    @SerializedName("isOnlineOnly")
    val isOnlineOnly: Boolean?,
    @SerializedName("isOutOfStock")
    val isOutOfStock: Boolean?,
    @SerializedName("isSale")
    val isSale: Boolean?,
    @SerializedName("custom")
    val custom: Custom?,
    @SerializedName("appearance")
    val appearance: Appearance?,
)
