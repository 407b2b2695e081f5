/*
 * Builds the JSON body that sends Product lines, a discount flag and promo codes.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable

import com.google.gson.annotations.SerializedName

data class AvailableBonusesRequest(
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("isPurchaseWithoutDiscount")
    val isPurchaseWithoutDiscount: Boolean,
    @SerializedName("promoCode")
    val promoCode: List<String>
)
