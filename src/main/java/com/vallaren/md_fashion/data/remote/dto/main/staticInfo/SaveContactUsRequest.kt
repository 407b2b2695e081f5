/*
 * Has the same three required fields as ContactUsRequest (name, email and message), serialized
 * under identical JSON keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

data class SaveContactUsRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("name")
    val name: String
)
