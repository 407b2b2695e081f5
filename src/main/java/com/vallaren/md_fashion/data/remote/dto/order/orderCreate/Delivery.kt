/*
 * Carries the delivery address sent inside an order request, pairing each place name with its id
 * for warehouse, city and street. Every value is a string, ids and building number included, and
 * Gson writes each under its @SerializedName key.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCreate

import com.google.gson.annotations.SerializedName

data class Delivery(
    @SerializedName("name") val name: String,
    @SerializedName("deliveryId") val deliveryId: String,
    @SerializedName("warehouseId") val warehouseId: String,
    @SerializedName("warehouse") val warehouse: String,
    @SerializedName("cityId") val cityId: String,
    @SerializedName("city") val city: String,
    @SerializedName("streetId") val streetId: String,
    @SerializedName("street") val street: String,
    @SerializedName("buildingNumber") val buildingNumber: String,
    @SerializedName("apartment") val apartment: String,
    @SerializedName("comment") val comment: String
)
