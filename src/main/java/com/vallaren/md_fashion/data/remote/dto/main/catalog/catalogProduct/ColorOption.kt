package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Adds the "rgb" string key to the fields of BrandOption; value remains an Int.
 */
data class ColorOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("rgb") val rgb: String,
    @SerializedName("selected") val selected: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("value") val value: Int
)
