/*
 * Holds one product record that Gson fills by matching each @SerializedName key to a field, with
 * its Sku list and Wobblers object read from the same JSON. Every field is nullable, so a missing
 * key leaves null instead of failing the parse.
 */
package com.vallaren.md_fashion.data.remote.dto.main.lowPrice

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable works only because Sku and Wobblers are Serializable too. Only firstPrice,
 * isAvailable and skuId are var, so they can be changed after parsing while the other fields stay
 * fixed.
 */
data class LowPriceResponse(
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("colorLabel")
    val colorLabel: String?,
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("firstPrice")
    var firstPrice: Int?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("brandId")
    val brandId: Int?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("isAvailable")
    var isAvailable: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("salePrice")
    val salePrice: Int?,

    @SerializedName("skuId")
    var skuId: Int?,

    @SerializedName("skus")
    val skus: ArrayList<Sku>?,

    @SerializedName("wobblers")
    val wobblers: Wobblers?,

    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("article")
    val article: String?,
    @SerializedName("categoryLabel")
    val categoryLabel: String?,
    @SerializedName("isOnline")
    val isOnline: Int?,
    @SerializedName("vendor_id")
    val vendor_id: String?

) : Serializable
