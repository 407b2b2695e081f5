/*
 * Holds one deserialized page of cities together with its paging links and counters.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class CityDeliveryResponse(
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("_links")
    val links: Links,
    @SerializedName("_meta")
    val meta: Meta
)
