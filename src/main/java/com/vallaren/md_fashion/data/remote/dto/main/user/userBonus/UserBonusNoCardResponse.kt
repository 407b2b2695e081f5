/*
 * Gson model that reads only foundCard, as a nullable Int.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userBonus

import com.google.gson.annotations.SerializedName

data class UserBonusNoCardResponse(
    @SerializedName("foundCard")
    val foundCard: Int?
)
