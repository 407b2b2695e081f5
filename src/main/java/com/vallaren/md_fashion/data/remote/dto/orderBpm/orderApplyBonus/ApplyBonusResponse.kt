/*
 * Receives four integer cost figures from a JSON reply through Gson.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus

import com.google.gson.annotations.SerializedName

/**
 * These Int fields are non-null, but Gson sets them reflectively, so a missing key yields 0 rather
 * than an error.
 */
data class ApplyBonusResponse(
    @SerializedName("clubCardDiscountAmount")
    val clubCardDiscountAmount: Int,
    @SerializedName("discountAmount")
    val discountAmount: Int,
    @SerializedName("nominalCost")
    val nominalCost: Int,
    @SerializedName("totalCost")
    val totalCost: Int
)
