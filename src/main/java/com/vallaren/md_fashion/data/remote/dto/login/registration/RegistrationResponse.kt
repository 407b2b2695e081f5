/*
 * Pairs a form field name with its message, and Gson leaves either one null when its key is
 * missing.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registration

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("field") val field: String?,
    @SerializedName("message") val message: String?
)
