/*
 * Gson model of one order's detailed history: order, contact, delivery and price fields, plus a
 * list of Product entries and an optional PaymentMessage. Gson fills the nested list and object
 * from the same JSON during one deserialization.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory

import com.google.gson.annotations.SerializedName

data class UserDetailedHistoryResponse(
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("delivery")
    val delivery: String,
    @SerializedName("deliveryType")
    val deliveryType: String,
    @SerializedName("deliveryPrice")
    val deliveryPrice: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("payment")
    val payment: String,
    @SerializedName("joinToLoyaltyMessage")
    val joinToLoyaltyMessage: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("phoneFormatted")
    val phoneFormatted: String,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("productsPrice")
    val productsPrice: Int,
    @SerializedName("paymentMessage")
    val paymentMessage: PaymentMessage?,
    @SerializedName("promoCode")
    val promoCode: Int,
    @SerializedName("sum")
    val sum: Int,
    @SerializedName("isSeparatePackages")
    val isSeparatePackages: Int,
    @SerializedName("labelForSeparatePackages")
    val labelForSeparatePackages: String,
    @SerializedName("bonusAmountPaid")
    val bonusAmountPaid: Int,
    @SerializedName("deliveryPriceLabel")
    val deliveryPriceLabel: String
)
