/*
 * Holds code, phone and smsCode in a request body, all required strings serialized under matching
 * JSON keys.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class RegistrationPhoneAccauntSmsBpmRequest(
    @SerializedName("code") val code: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("smsCode") val smsCode: String
)
