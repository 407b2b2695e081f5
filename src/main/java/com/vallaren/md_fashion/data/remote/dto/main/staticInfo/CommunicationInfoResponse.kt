/*
 * Holds contact details (a call-center phone number, working hours and three social links), each
 * nullable because any JSON key may be missing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

data class CommunicationInfoResponse(
    @SerializedName("callCenterPhoneNumber")
    val callCenterPhoneNumber: String?,
    @SerializedName("workingHours")
    val workingHours: String?,
    @SerializedName("facebookUrl")
    val facebookUrl: String?,
    @SerializedName("instagramUrl")
    val instagramUrl: String?,
    @SerializedName("telegramUrl")
    val telegramUrl: String?
)
