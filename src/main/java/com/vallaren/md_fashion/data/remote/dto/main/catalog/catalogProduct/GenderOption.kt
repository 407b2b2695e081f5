package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Same fields and JSON keys as BrandOption; value is an Int, unlike SizeOption.
 */
data class GenderOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("selected") val selected: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("value") val value: Int
)
