/*
 * Gson builds one size variant of a product: size, skuId, prices, discount, online flag and size
 * labels. Only unifiedSizes is a var, reassignable after parsing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Sku(
    @SerializedName("size") val size: String,
    @SerializedName("skuId") val skuId: Int,
    @SerializedName("firstPrice") val firstPrice: Int?,
    @SerializedName("salePrice") val salePrice: Int?,
    @SerializedName("discountValue") val discountValue: Int?,
    @SerializedName("isOnline") val isOnline: Int?,
    @SerializedName("unifiedSizes") var unifiedSizes: List<UnifiedSizes>?,
    @SerializedName("sizeTranslations") val sizeTranslations: List<SizeTranslationsItem>?
)
