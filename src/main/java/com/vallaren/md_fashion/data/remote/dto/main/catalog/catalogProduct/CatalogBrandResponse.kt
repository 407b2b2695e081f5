/*
 * Gson model holding a brand's title, which is null when the JSON omits it.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogBrandResponse(
    @SerializedName("title")
    val title: String?
)
