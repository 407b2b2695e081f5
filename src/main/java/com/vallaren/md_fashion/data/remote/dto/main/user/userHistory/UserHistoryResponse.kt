/*
 * Models one order record as Gson reads it from JSON: contact, delivery, payment, status and sum,
 * with its items nested as a list of Product entries.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userHistory

import com.google.gson.annotations.SerializedName

data class UserHistoryResponse(
    @SerializedName("comment")
    val comment: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("delivery")
    val delivery: String,
    @SerializedName("deliveryPrice")
    val deliveryPrice: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("payment")
    val payment: String,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("promoCode")
    val promoCode: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusId")
    val statusId: Int,
    @SerializedName("sum")
    val sum: Int
)
