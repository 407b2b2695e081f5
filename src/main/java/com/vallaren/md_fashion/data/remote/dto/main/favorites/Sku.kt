/*
 * Gson-mapped sized variant: an id, a size, two integer prices, an online flag and per-language
 * size labels.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because it is Serializable, every nested type must be serializable too, as SizeTranslationsItem
 * is, or Java serialization fails at runtime.
 */
data class Sku(
    @SerializedName("size")
    val size: String?,
    @SerializedName("skuId")
    val skuId: Int?,
    @SerializedName("firstPrice")
    val firstPrice: Int?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("isOnline")
    val isOnline: Int?,
    @SerializedName("sizeTranslations")
    val sizeTranslations: List<SizeTranslationsItem>?
) : Serializable
