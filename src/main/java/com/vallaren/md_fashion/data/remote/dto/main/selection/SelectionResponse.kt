/*
 * Holds a titled group of product widgets with an image, read from JSON; every field is nullable,
 * so callers must handle absent keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.selection

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse

data class SelectionResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("products")
    val products: List<ProductWidgetResponse>?
)
