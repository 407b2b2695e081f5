/*
 * Gson parses one phone validation error into this: the failing field, its message and a
 * registration flag, all nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.error

import com.google.gson.annotations.SerializedName

data class PhoneValidationErrorResponse(
    @SerializedName("field")
    val field: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("completionOfRegistration")
    val completionOfRegistration: Boolean?,
)
