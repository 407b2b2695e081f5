/*
 * Response holding the canUseBonuses integer read from the JSON body.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus

import com.google.gson.annotations.SerializedName

data class CanUseBonusesResponse(
    @SerializedName("canUseBonuses")
    val canUseBonuses: Int
)
