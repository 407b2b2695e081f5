/*
 * Groups the Last, Next and Self objects read from the response's _links key.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("last")
    val last: Last,
    @SerializedName("next")
    val next: Next,
    @SerializedName("self")
    val self: Self
)
