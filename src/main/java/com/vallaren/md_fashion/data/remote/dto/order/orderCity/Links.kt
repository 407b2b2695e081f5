/*
 * Groups the last, next and self page addresses read from a response's _links block.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("last")
    val last: Last,
    @SerializedName("next")
    val next: Next,
    @SerializedName("self")
    val self: Self
)
