/*
 * Gson model of the nested paymentMessage object; either key may be absent, which gives null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory

import com.google.gson.annotations.SerializedName

data class PaymentMessage(
    @SerializedName("text")
    val text: String?,
    @SerializedName("showPaymentButton")
    val showPaymentButton: Boolean?
)
