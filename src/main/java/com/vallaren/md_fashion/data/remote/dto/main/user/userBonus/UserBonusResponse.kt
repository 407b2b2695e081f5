/*
 * Gson model of the user's bonus card reply: card details, phone numbers, user name, and lists of
 * BonusesInfo and InfoText entries. Java serialization of an instance also writes those entries,
 * so both nested types must stay Serializable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userBonus

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * numberOfActiveBonuses is read as its own String, not computed from the size of bonusesInfo.
 */
data class UserBonusResponse(
    @SerializedName("bonusesInfo")
    val bonusesInfo: List<BonusesInfo>,
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("cardStatus")
    val cardStatus: String?,
    @SerializedName("cardType")
    val cardType: String?,
    @SerializedName("foundCard")
    val foundCard: Int?,
    @SerializedName("infoText")
    val infoText: List<InfoText>?,
    @SerializedName("numberOfActiveBonuses")
    val numberOfActiveBonuses: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("rawPhoneNumber")
    val rawPhoneNumber: String?,
    @SerializedName("userName")
    val userName: String?
): Serializable {
}
