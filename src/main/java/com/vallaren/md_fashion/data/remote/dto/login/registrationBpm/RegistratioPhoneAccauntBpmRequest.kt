/*
 * Gson serializes this request body to the keys "phone" and "sign", and both are required non-null
 * strings.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class RegistratioPhoneAccauntBpmRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("sign") val sign: String
)
