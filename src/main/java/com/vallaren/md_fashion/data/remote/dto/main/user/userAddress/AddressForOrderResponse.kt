/*
 * Holds one stored user address as Gson reads it from JSON, with each property filled from the key
 * named in its annotation. It has the same location fields as AddUserAddressRequest except
 * cityMapId, plus its own id and the userId it belongs to.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userAddress

import com.google.gson.annotations.SerializedName

/**
 * Gson sets properties by reflection, so a key missing from the JSON can leave a non-null String
 * property holding null despite its Kotlin type.
 */
data class AddressForOrderResponse(
    @SerializedName("apartment") val apartment: String,
    @SerializedName("buildingNumber") val buildingNumber: String,
    @SerializedName("city") val city: String,
    @SerializedName("cityId") val cityId: String,
    @SerializedName("delivery") val delivery: String,
    @SerializedName("deliveryId") val deliveryId: String,
    @SerializedName("id") val id: Int,
    @SerializedName("main") val main: Int,
    @SerializedName("street") val street: String,
    @SerializedName("streetId") val streetId: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("warehouse") val warehouse: String,
    @SerializedName("warehouseId") val warehouseId: String
)
