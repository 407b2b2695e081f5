/*
 * Gson model of the basket totals the server returns, with discount amounts, order count, display
 * flags and nested shipping terms.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle missing values, and the shipping object is read
 * into ShippingResponse.
 */
data class SumFromBasketResponse(
    @SerializedName("discountAmount")
    val discountAmount: Int?,
    @SerializedName("nominalCost")
    val nominalCost: Int?,
    @SerializedName("totalCost")
    val totalCost: Int?,
    @SerializedName("promoCodeDiscountAmount")
    val promoCodeDiscountAmount: Int?,
    @SerializedName("orderCount")
    val orderCount: Int?,
    @SerializedName("showDiscountCodeInput")
    val showDiscountCodeInput: Boolean?,
    @SerializedName("showOrderSeparationDialog")
    val showOrderSeparationDialog: Boolean?,
    @SerializedName("shipping")
    val shipping: ShippingResponse?
)
