package com.vallaren.md_fashion.data.remote.dto.main.productAvailability

import com.google.gson.annotations.SerializedName

/**
 * Asks for the stores of the given products and SKUs.
 */
data class ProductAvailabilityRequest(
    @SerializedName("productIds")
    val productIds: List<String>?,
    @SerializedName("skuIds")
    val skuIds: List<String>?
)
