/*
 * Gson request body for checking a promo code against the order's products, with bonuses sent as a
 * string and the codes already applied sent alongside.
 */
package com.vallaren.md_fashion.data.remote.dto.main.promoCode

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product

data class PromoCodeRequest(
    @SerializedName("promoCode") val promoCode: String,
    @SerializedName("bonuses") val bonuses: String,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("appliedPromoCodes") val appliedPromoCodes: List<String>,
)
