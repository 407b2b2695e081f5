/*
 * Gson reads a phone login reply into this class, and either field is null when its key is absent.
 */
package com.vallaren.md_fashion.data.remote.dto.login.phone

import com.google.gson.annotations.SerializedName

data class PhoneResponse(
    @SerializedName("autoSignup") val autoSignup: Boolean?,
    @SerializedName("code") val code: String?
)
