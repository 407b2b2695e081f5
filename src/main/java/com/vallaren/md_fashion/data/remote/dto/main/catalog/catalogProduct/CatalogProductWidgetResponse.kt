/*
 * Gson-mapped widget block holding a product list with its count, title, text and link button,
 * where every field may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogProductWidgetResponse(
    @SerializedName("count") val count: Int?,
    @SerializedName("products") val products: List<CatalogProductItemResponse>?,
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("linkButton") val linkButton: ProductWidgetLinkButtonResponse?,
)
