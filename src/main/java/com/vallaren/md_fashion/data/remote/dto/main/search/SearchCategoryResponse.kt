/*
 * One category hit inside a search response, with a nullable name and url.
 */
package com.vallaren.md_fashion.data.remote.dto.main.search

import com.google.gson.annotations.SerializedName

data class SearchCategoryResponse (
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
)
