/*
 * Gson reads the JSON keys into these nullable properties: profile data such as names, birthday,
 * city, email and a numeric gender, plus a message and an isNotActivated flag. A key missing from
 * the JSON leaves its property null.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class ValidateSmsBpmResponse(
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("city")
    val city :String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("isNotActivated")
    val isNotActivated:Boolean?,
    @SerializedName("middle_name")
    val middleName: String?
)
