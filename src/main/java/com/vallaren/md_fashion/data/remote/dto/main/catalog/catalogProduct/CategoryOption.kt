package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Same fields as BrandOption plus the "more" flag; value is still parsed as an Int.
 */
data class CategoryOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("more") val more: Boolean,
    @SerializedName("selected") val selected: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("value") val value: Int
)
