/*
 * Gson request body that sends a new password together with a token; both fields are nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.recoverPassword

import com.google.gson.annotations.SerializedName

data class RecoverPasswordRequest(
    @SerializedName("password")
    val password: String?,
    @SerializedName("token")
    val token: String?
)
