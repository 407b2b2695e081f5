/*
 * Carries the code and message strings, plus completionOfRegistration, which is null when the JSON
 * omits that key.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class RegistrationPhoneBpmResponse(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("completionOfRegistration") val completionOfRegistration: Boolean?
)
