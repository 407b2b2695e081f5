/*
 * Gson model of catalog page info: the h1 heading, category path, content holding sale banner
 * data, and the catalog and pageUrl wrappers, each nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogInfoResponse(
    @SerializedName("h1")
    val h1: String?,
    @SerializedName("categoryPath")
    val categoryPath: String?,
    @SerializedName("content")
    val content: CatalogInfoContentResponse?,
    @SerializedName("catalog")
    val catalog: CatalogInfoUrlResponse?,
    @SerializedName("pageUrl")
    val pageUrl: CatalogPageUrlResponse?
)
