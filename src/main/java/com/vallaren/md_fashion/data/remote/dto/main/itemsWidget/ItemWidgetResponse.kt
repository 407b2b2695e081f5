package com.vallaren.md_fashion.data.remote.dto.main.itemsWidget

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse

/**
 * All fields are nullable; position ("top" or "bottom") picks where the widget is shown.
 */
data class ItemWidgetResponse(
    @SerializedName("position")
    val position: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("products")
    val products: List<ProductWidgetResponse>?
)
