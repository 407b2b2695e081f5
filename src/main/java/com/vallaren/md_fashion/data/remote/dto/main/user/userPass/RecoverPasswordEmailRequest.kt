package com.vallaren.md_fashion.data.remote.dto.main.user.userPass

import com.google.gson.annotations.SerializedName

/**
 * The email the reset link is sent to.
 */
data class RecoverPasswordEmailRequest(
    @SerializedName("email")
    val email: String?
)
