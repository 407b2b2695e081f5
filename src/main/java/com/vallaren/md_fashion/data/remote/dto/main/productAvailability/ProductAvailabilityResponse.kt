package com.vallaren.md_fashion.data.remote.dto.main.productAvailability

import com.google.gson.annotations.SerializedName

/**
 * stores is a non-null type, yet Gson leaves it null when the key is absent.
 */
data class ProductAvailabilityResponse(
    @SerializedName("skuId")
    val skuId: Int?,
    @SerializedName("stores")
    val stores: ArrayList<Store>
)
