package com.vallaren.md_fashion.data.remote.dto.main.activateAndSubscriptionUserConfirm

import com.google.gson.annotations.SerializedName

/**
 * Carries the confirmation token from the link.
 */
data class ActivateAndSubscriptionUserConfirmRequest(
    @SerializedName("token")
    val token: String?
)
