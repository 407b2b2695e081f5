/*
 * Pairs a field name with a message; both are declared non-null and are read from JSON keys
 * "field" and "message".
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

data class SaveContactUsErrorResponse(
    @SerializedName("field")
    val field: String,
    @SerializedName("message")
    val message: String
)
