package com.vallaren.md_fashion.data.remote.dto.main.promoCode

import com.google.gson.annotations.SerializedName

/**
 * The 422 body of a rejected promo code or certificate. Gson leaves message null when absent.
 */
data class PromoCodeErrorResponse(
    @SerializedName("message")
    val message: String
)
