/*
 * Gson model of one entry in UserDetailedHistoryResponse.products, with each field read from the
 * JSON key named in its annotation.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("color")
    val color: String,
    @SerializedName("firstPrice")
    val firstPrice: Int,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("salePrice")
    val salePrice: Int,
    @SerializedName("size")
    val size: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("brand")
    val brand: String
)
