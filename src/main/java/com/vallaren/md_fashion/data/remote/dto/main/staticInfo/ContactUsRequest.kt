/*
 * Request body carrying name, email and message, serialized under keys of the same names.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

/**
 * All three fields are non-null and have no defaults, so each must be supplied at construction.
 */
data class ContactUsRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("name")
    val name: String
)
