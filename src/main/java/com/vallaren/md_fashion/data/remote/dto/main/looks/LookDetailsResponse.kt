package com.vallaren.md_fashion.data.remote.dto.main.looks

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse

/**
 * All fields are nullable. The products are full product cards whose selected and selectedSkuId
 * the look screen sets in place.
 */
data class LookDetailsResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("images")
    val images: List<String>?,
    @SerializedName("products")
    val products: List<ProductCardResponse>?
)
