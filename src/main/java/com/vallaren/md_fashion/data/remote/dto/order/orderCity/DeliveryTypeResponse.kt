/*
 * Wraps the delivery options returned for a city together with their paging links and counters.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class DeliveryTypeResponse(
    @SerializedName("data")
    val data: List<DataX>,
    @SerializedName("_links")
    val links: LinksX,
    @SerializedName("_meta")
    val meta: MetaX
)
