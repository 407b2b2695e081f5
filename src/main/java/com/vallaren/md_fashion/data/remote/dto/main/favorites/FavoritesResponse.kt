/*
 * Describes one favorite product as Gson maps it from JSON by its @SerializedName keys, with
 * prices, an availability value, a SKU list and wobblers.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java Serializable lets an instance be serialized whole, and that also requires Sku and Wobblers
 * to be serializable. firstPrice, isAvailable and skuId are var, so they can change after parsing.
 */
data class FavoritesResponse(
    @SerializedName("categoryId") val categoryId: Int?,
    @SerializedName("colorLabel") val colorLabel: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("firstPrice") var firstPrice: Int?,
    @SerializedName("id") val id: Int?,
    @SerializedName("brandId") val brandId: Int?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("isAvailable")  var isAvailable: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("salePrice") val salePrice: Int?,
    @SerializedName("skuId")  var skuId: Int?,
    @SerializedName("skus") val skus: ArrayList<Sku>?,
    @SerializedName("wobblers") val wobblers: Wobblers?,
    @SerializedName("gender") val gender: Int?,
    @SerializedName("brand") val brand: String?,
    @SerializedName("article") val article: String?,
    @SerializedName("categoryLabel") val categoryLabel: String?,
    @SerializedName("isOnline") val isOnline: Int?,
    @SerializedName("vendor_id") val vendor_id: String?
) : Serializable
