/*
 * One product hit inside a search response, read by Gson, with every field nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.search

import com.google.gson.annotations.SerializedName

/**
 * Both prices are Int? values, so code comparing firstPrice with salePrice must handle either
 * being null before doing arithmetic.
 */
data class SearchItemResponse (
    @SerializedName("id")
    val id: Int?,
    @SerializedName("brandName")
    val brandName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("firstPrice")
    val firstPrice: Int?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("url")
    val url: String?,
)
