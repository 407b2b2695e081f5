/*
 * Describes one filter option parsed by Gson; options nest through children into a tree, every
 * field is nullable so missing JSON keys become null, and only selected is var so it can change
 * after parsing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class FilterValueItemResponse(
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("selected")
    var selected: Boolean?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("nested")
    val nested: Boolean?,
    @SerializedName("children")
    val children: List<FilterValueItemResponse>?,
    @SerializedName("extra")
    val extra: FilterExtraResponse?,
    @SerializedName("value")
    val value: List<String>?,
)
