package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; callers treat a missing title or value as "" and a missing selected as
 * false.
 */
data class SortingItemResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("selected")
    val selected: Boolean?
)
