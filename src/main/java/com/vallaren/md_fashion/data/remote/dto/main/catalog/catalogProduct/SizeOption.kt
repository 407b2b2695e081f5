package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

// Used for options where value is a String
data class SizeOption(
    @SerializedName("count") val count: Int,
    @SerializedName("label") val label: String,
    @SerializedName("selected") val selected: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("value") val value: String
)
