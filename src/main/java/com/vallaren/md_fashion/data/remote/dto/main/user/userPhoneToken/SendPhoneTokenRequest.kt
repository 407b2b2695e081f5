package com.vallaren.md_fashion.data.remote.dto.main.user.userPhoneToken

import com.google.gson.annotations.SerializedName

/**
 * The device's Firebase messaging token.
 */
data class SendPhoneTokenRequest(
    @SerializedName("token")
    val token: String?
)
