/*
 * Gson parses a discount event into this: a description, event id, image URL, title and product
 * widgets. The list and each of its entries may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.discounts

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse

data class DiscountsResponse(
    @SerializedName("description")
    val description: String?,
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("products")
    val products: List<ProductWidgetResponse?>?
)
