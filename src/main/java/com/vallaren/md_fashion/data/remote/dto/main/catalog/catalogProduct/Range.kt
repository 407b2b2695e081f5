package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * As in Price, Gson does not enforce these non-null types.
 */
data class Range(
    @SerializedName("max")
    val max: List<Int>,
    @SerializedName("min")
    val min: List<Int>
)
