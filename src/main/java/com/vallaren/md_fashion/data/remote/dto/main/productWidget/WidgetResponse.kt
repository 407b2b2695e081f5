/*
 * Gson shape of one product widget: a More link plus its product list, either of which may be
 * null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.google.gson.annotations.SerializedName

data class WidgetResponse(
    @SerializedName("more")
    val more: More?,
    @SerializedName("products")
    val products: List<ProductWidgetResponse>?
)
