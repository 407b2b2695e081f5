package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

/**
 * The 422 body of a rejected phone. Gson leaves message null when absent.
 */
data class RegistrationPhoneBpmErrorResponse(
    @SerializedName("message") val message: String
)
