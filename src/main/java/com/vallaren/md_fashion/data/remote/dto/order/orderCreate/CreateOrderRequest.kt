/*
 * Describes the JSON body for creating an order. Gson writes each property under the key in its
 * @SerializedName, so Kotlin names can change without changing the wire format. Buyer details, a
 * nested Delivery, the Product lines, the promo codes and certificates, and flags all travel as
 * one object.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCreate

import com.google.gson.annotations.SerializedName

/**
 * Only isPurchaseWithoutDiscount has a default (false), so the caller must supply every other
 * field.
 */
data class CreateOrderRequest(
    @SerializedName("bonuses") val bonuses: String,
    @SerializedName("delivery") val delivery: Delivery,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("language") val language: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("middle_name") val middleName: String,
    @SerializedName("paymentId") val paymentId: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("products") val products: ArrayList<Product>,
    @SerializedName("promoCode") val promoCode: List<String>,
    @SerializedName("certificates") val certificates: List<String>,
    @SerializedName("sourceId") val sourceId: String,
    @SerializedName("delivery_city_map_id") val delivery_city_map_id: String,
    @SerializedName("canCallAfterOrder") val canCallAfterOrder: Boolean,
    @SerializedName("order_uuid") val order_uuid: String,
    @SerializedName("email") val email: String,
    @SerializedName("isPurchaseWithoutDiscount") val isPurchaseWithoutDiscount: Boolean = false
)
