package com.vallaren.md_fashion.data.remote.dto.order.orderInfoValidation

import com.google.gson.annotations.SerializedName

/**
 * The keys are the field names a 422 reply uses (first_name, last_name, ...).
 */
data class OrderUserInfoRequest(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("middle_name")
    val middleName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?
)
