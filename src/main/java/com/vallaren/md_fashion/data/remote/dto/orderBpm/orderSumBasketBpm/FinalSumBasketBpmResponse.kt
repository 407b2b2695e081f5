/*
 * Gson-decoded basket total response: cost breakdown, user-facing messages, flags for showing
 * promo code and certificate inputs, and a list of Certificates entries.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle null for any key the server omits;
 * show_discount_code_input keeps its snake_case JSON name as the Kotlin name.
 */
data class FinalSumBasketBpmResponse(
    @SerializedName("clubCardDiscountAmount")
    val clubCardDiscountAmount:Int?,
    @SerializedName("deliveryNotification")
    val deliveryNotification:String?,
    @SerializedName("discountAmount")
    val discountAmount:Int?,
    @SerializedName("nominalCost")
    val nominalCost:Int?,
    @SerializedName("totalCost")
    val totalCost:Int?,
    @SerializedName("promoCodeDiscountAmount")
    val promoCodeDiscountAmount:Int?,
    @SerializedName("paymentMessage")
    val paymentMessage:String?,
    @SerializedName("show_discount_code_input")
    val show_discount_code_input:Boolean?,
    @SerializedName("showCertificateInput")
    val showCertificateInput:Boolean?,
    @SerializedName("certificates")
    val certificates: List<Certificates>?,
    @SerializedName("certificateMessage")
    val certificateMessage:String?,
)
