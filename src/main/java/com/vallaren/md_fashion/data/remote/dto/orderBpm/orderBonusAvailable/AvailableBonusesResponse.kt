/*
 * Maps a bonus-availability JSON reply into fields that are all nullable, so any key may be absent
 * and the caller must handle null.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable

import com.google.gson.annotations.SerializedName

data class AvailableBonusesResponse(
    @SerializedName("availableBonuses")
    val availableBonuses: Int?,
    @SerializedName("bonusesThatYouCanUse")
    val bonusesThatYouCanUse: Int?,
    @SerializedName("loyalty_program_available")
    val loyaltyProgramAvailable: Boolean?,
    @SerializedName("isPurchaseWithoutDiscount")
    val purchaseWithoutDiscount: Boolean?,
)
