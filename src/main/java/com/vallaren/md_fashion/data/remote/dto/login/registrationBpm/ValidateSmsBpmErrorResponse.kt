package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

/**
 * The 422 body of a rejected code. Gson leaves message null when absent.
 */
data class ValidateSmsBpmErrorResponse(
    @SerializedName("message") val message: String
)
