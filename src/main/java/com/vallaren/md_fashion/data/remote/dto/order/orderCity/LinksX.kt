package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

/**
 * The _links of DeliveryTypeResponse: only self, through SelfX.
 */
data class LinksX(
    @SerializedName("self")
    val self: SelfX
)
