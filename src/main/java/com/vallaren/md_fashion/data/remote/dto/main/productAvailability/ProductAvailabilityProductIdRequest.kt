package com.vallaren.md_fashion.data.remote.dto.main.productAvailability

import com.google.gson.annotations.SerializedName

/**
 * Asks for the stores of every SKU of the given products.
 */
data class ProductAvailabilityProductIdRequest(
    @SerializedName("productIds")
    val productIds: List<String>?
)
