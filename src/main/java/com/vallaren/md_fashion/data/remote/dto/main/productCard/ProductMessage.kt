/*
 * Gson fills a product message's text plus its color, background and alignment strings; absent
 * keys give null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class ProductMessage(
    @SerializedName("text") val text: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("background") val background: String?,
    @SerializedName("textAlign") val textAlign: String?
)
