/*
 * One brand hit inside a search response, read by Gson; any of its fields may come back null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.search

import com.google.gson.annotations.SerializedName

data class SearchBrandResponse (
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
)
