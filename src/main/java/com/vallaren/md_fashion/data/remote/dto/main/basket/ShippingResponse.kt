/*
 * Gson model of a basket's shipping terms, nested inside SumFromBasketResponse.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so JSON keys that are absent stay null.
 */
data class ShippingResponse(
    @SerializedName("freeShippingFrom")
    val freeShippingFrom: Int?,
    @SerializedName("deliveryForFree")
    val deliveryForFree: Boolean?,
    @SerializedName("message")
    val message: String?
)
