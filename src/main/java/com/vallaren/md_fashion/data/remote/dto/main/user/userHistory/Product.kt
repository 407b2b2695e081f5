/*
 * Describes one ordered product entry as Gson parses it from JSON, with its order id, prices,
 * colour and size.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userHistory

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("color")
    val color: String,
    @SerializedName("firstPrice")
    val firstPrice: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("salePrice")
    val salePrice: Int,
    @SerializedName("size")
    val size: String
)
