/*
 * Holds one basket line as Gson reads it: an integer item id, a size, and product and vendor ids
 * kept as strings.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

data class BasketItemResponse(
    @SerializedName("itemId")
    val itemId: Int?,
    @SerializedName("size")
    val size: String?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("vendorId")
    val vendorId: String?,
)
