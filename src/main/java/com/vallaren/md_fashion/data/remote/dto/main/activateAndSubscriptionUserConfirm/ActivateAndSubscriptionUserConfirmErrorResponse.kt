/*
 * Gson reads one error into this: the field it concerns and its message, both nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.activateAndSubscriptionUserConfirm

import com.google.gson.annotations.SerializedName

data class ActivateAndSubscriptionUserConfirmErrorResponse(
    @SerializedName("field")
    val field: String?,
    @SerializedName("message")
    val message: String?
)
