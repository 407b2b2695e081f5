/*
 * Top-level search payload grouping suggestion strings with category, brand and item hits; any of
 * the four lists may be null rather than empty.
 */
package com.vallaren.md_fashion.data.remote.dto.main.search

import com.google.gson.annotations.SerializedName

data class SearchResponse (
    @SerializedName("suggest")
    val suggest: ArrayList<String>?,
    @SerializedName("categories")
    val categories: ArrayList<SearchCategoryResponse>?,
    @SerializedName("brands")
    val brands: ArrayList<SearchBrandResponse>?,
    @SerializedName("items")
    val items: ArrayList<SearchItemResponse>?,
)
