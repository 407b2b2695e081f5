package com.vallaren.md_fashion.data.remote.dto.main.user.userProfileBpm

import com.google.gson.annotations.SerializedName

/**
 * The keys are the field names a 422 reply uses (firstName, lastName, ...).
 */
data class UserProfBpmRequest(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("middleName")
    val middleName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("cityId")
    val cityId: Int?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("birthday")
    val birthday: String?
)
