package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Option whose value is an Int; GenderOption has the same fields and JSON keys.
 */
data class BrandOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("selected") val selected: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("value") val value: Int
)
