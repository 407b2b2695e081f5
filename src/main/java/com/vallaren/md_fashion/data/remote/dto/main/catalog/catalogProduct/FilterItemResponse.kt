/*
 * One filter as Gson reads it: its type, slug, title, flags and values, all nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class FilterItemResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("selected")
    val selected: Boolean?,
    @SerializedName("hidden")
    val hidden: Boolean?,
    @SerializedName("values")
    val values: List<FilterValueItemResponse>?,
    val selectAttributeValueIds: List<String>?,
    val selectAttributeTitle: List<String>?,
    val selectSlug: List<String>?
)
