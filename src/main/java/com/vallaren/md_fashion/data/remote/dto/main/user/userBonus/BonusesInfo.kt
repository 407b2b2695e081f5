/*
 * One bonus entry that Gson fills from the @SerializedName keys; every field is a nullable String,
 * so absent keys give null and the amount needs parsing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userBonus

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BonusesInfo(
    @SerializedName("bonusAmount")
    val bonusAmount: String?,
    @SerializedName("bonusName")
    val bonusName: String?,
    @SerializedName("bonusStatusCode")
    val bonusStatusCode: String?,
    @SerializedName("bonusTypeCode")
    val bonusTypeCode: String?
): Serializable
