/*
 * Reply to order creation; either id may be absent, so both are nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCreate

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    @SerializedName("orderId") val orderId: Int?,
    @SerializedName("orderIdsList") val orderIdsList: ArrayList<Int>?
)
