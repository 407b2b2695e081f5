/*
 * Gson fills message from the JSON "message" key; an absent key leaves it null.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus

import com.google.gson.annotations.SerializedName

data class ApplyBonusErrorResponse(
    @SerializedName("message")
    val message: String?
)
