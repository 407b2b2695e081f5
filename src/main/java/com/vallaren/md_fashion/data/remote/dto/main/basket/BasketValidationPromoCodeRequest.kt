/*
 * Gson request body for checking a promo code against the basket's items.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

/**
 * promoCode is sent as a single string under the JSON key promoCodes.
 */
data class BasketValidationPromoCodeRequest(
    @SerializedName("items")
    val items: List<String>,
    @SerializedName("promoCodes")
    val promoCode: String,
    @SerializedName("appliedPromoCodes")
    val appliedPromoCodes: List<String>
)
