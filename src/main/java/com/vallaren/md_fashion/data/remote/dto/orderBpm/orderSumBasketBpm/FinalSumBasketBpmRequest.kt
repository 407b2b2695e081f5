/*
 * Request body Gson serializes to get a basket total from bonuses, promo codes, delivery, products
 * and certificates.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product

/**
 * Callers must supply five fields; the discount flag defaults to false and paymentType to 0.
 */
data class FinalSumBasketBpmRequest(
    @SerializedName("bonuses")
    val bonuses:Int,
    @SerializedName("promoCode")
    val promoCode:List<String>,
    @SerializedName("deliveryId")
    val deliveryId:String,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("certificates")
    val certificates: List<String>,
    @SerializedName("isPurchaseWithoutDiscount")
    val isPurchaseWithoutDiscount:Boolean=false,
    @SerializedName("paymentType")
    val paymentType:Int=0,
)
