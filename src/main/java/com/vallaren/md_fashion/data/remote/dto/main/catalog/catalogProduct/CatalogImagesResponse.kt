/*
 * Pairs a main image with a hover image, each a CatalogImageResponse that is null when absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogImagesResponse(
    @SerializedName("mainImage")
    val mainImage: CatalogImageResponse?,
    @SerializedName("hoverImage")
    val hoverImage: CatalogImageResponse?
)
