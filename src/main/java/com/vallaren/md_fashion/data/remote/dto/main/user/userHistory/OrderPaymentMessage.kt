/*
 * Carries one Gson-parsed text message, which may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userHistory

import com.google.gson.annotations.SerializedName

data class OrderPaymentMessage(
    @SerializedName("message")
    val message: String?
)
