/*
 * Carries a bonus amount, a delivery id, Product lines and a discount flag, which Gson writes
 * under the keys named in each SerializedName annotation.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.Product

/**
 * No field is nullable, so every value must be supplied; products reuses the Product type from the
 * available-bonuses package.
 */
data class ApplyBonusRequest(
    @SerializedName("bonuses")
    val bonuses: Int,
    @SerializedName("deliveryId")
    val deliveryId: String,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("isPurchaseWithoutDiscount")
    val isPurchaseWithoutDiscount: Boolean
)
