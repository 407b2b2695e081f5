package com.vallaren.md_fashion.data.remote.dto.main.user.userProfileBpm

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent JSON keys null. The name keys are
 * snake_case as in ValidateSmsBpmResponse.
 */
data class UserProfBpmResponse(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("middle_name")
    val middleName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("city_id")
    val city_id: Int?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("hasCard")
    val hasCard: Int?,
    @SerializedName("phoneWarning")
    val phoneWarning: String?,
    @SerializedName("availableNumberOfHints")
    val availableNumberOfHints: Int?
)
