/*
 * Gson request body that pairs one promo code with the list of SKU strings to check it against.
 */
package com.vallaren.md_fashion.data.remote.dto.main.promoCode

import com.google.gson.annotations.SerializedName

data class CardPromoCodeRequest(
    @SerializedName("promoCode") val promoCode: String,
    @SerializedName("skusList") val skusList: List<String>
)
