/*
 * Gson model of a response carrying excluded SKU ids, a count of products for purchase, a list of
 * positions and a status string.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class BasketUnavailableProductsResponse(
    @SerializedName("excludeSkuIds")
    val excludeSkuIds: List<Int>,
    @SerializedName("numberOfProductsForPurchase")
    val numberOfProductsForPurchase: Int,
    @SerializedName("position")
    val position: List<Position>,
    @SerializedName("status")
    val status: String
)
