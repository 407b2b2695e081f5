/*
 * Gson parses one validation error into this; any key missing from the JSON leaves its property
 * null.
 */
package com.vallaren.md_fashion.data.remote.dto.error

import com.google.gson.annotations.SerializedName

data class ValidationErrorResponse(
    @SerializedName("field")
    val field: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("completionOfRegistration")
    val completionOfRegistration: Boolean?,
)
