/*
 * Holds one payment option that Gson parses, with a numeric id, a plain label and an attributed
 * label.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod

import com.google.gson.annotations.SerializedName

data class PaymentMethodResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("label") val label: String,
    @SerializedName("attributedLabel") val attributedLabel: String,
)
