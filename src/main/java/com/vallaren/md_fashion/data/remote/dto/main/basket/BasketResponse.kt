/*
 * Carries basket figures from the server: nominal cost, discount, promo-code discount and total
 * cost as integers, an order count, two boolean flags and a nested ShippingResponse. Every field
 * is nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

data class BasketResponse(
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
    val shipping: ShippingResponse?,
)
