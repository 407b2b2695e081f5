/*
 * Gson model of the product details nested in Position, pairing each numeric price with a display
 * label and holding a MainPhoto.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class ProductX(
    @SerializedName("firstPrice")
    val firstPrice: Int,
    @SerializedName("firstPriceLabel")
    val firstPriceLabel: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("mainPhoto")
    val mainPhoto: MainPhoto,
    @SerializedName("name")
    val name: String,
    @SerializedName("salePrice")
    val salePrice: Int,
    @SerializedName("salePriceLabel")
    val salePriceLabel: String
)
