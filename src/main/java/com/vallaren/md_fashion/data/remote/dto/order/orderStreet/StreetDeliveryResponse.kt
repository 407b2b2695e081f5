/*
 * Top-level street response; data is nullable, so a missing or null data key deserializes as null.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

data class StreetDeliveryResponse(
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("_links")
    val links: Links,
    @SerializedName("_meta")
    val meta: Meta
)
