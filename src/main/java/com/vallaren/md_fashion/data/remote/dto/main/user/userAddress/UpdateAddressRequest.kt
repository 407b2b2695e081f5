/*
 * Carries the address fields sent to update a saved user address, and Gson names each JSON key
 * after its @SerializedName value.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userAddress

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so the caller must give all twelve values; main
 * is the only numeric field, and the rest are strings.
 */
data class UpdateAddressRequest(

    @SerializedName("apartment")
    val apartment: String,

    @SerializedName("buildingNumber")
    val buildingNumber: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("cityId")
    val cityId: String,

    @SerializedName("delivery")
    val delivery: String,

    @SerializedName("deliveryId")
    val deliveryId: String,

    @SerializedName("main")
    val main: Int,

    @SerializedName("street")
    val street: String,

    @SerializedName("streetId")
    val streetId: String,

    @SerializedName("warehouse")
    val warehouse: String,

    @SerializedName("warehouseId")
    val warehouseId: String,

    @SerializedName("cityMapId")
    val cityMapId: String
)
