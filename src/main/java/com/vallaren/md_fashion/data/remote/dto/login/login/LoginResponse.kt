/*
 * Holds the login reply's token, field and message strings as Gson deserializes them.
 */
package com.vallaren.md_fashion.data.remote.dto.login.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("")
    val token: String,

    @SerializedName("field")
    val field: String,

    @SerializedName("message")
    val message: String
)
