/*
 * Two nullable image strings, read from the JSON keys "1x" and "2x", which aren't valid Kotlin
 * names.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogImageResponse(
    @SerializedName("1x")
    val image1x: String?,
    @SerializedName("2x")
    val image2x: String?
)
