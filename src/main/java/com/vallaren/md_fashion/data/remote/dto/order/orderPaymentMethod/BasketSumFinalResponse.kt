/*
 * Holds the final basket totals that Gson parses from the response: the nominal cost, the discount
 * amount, the total cost and a delivery notification text.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod

import com.google.gson.annotations.SerializedName

data class BasketSumFinalResponse(
    @SerializedName("deliveryNotification") val deliveryNotification: String,
    @SerializedName("discountAmount") val discountAmount: Int,
    @SerializedName("nominalCost") val nominalCost: Int,
    @SerializedName("totalCost") val totalCost: Int,
)
