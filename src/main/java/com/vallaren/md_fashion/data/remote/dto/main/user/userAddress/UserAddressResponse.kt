/*
 * Holds a user address as parsed by Gson from a response, with each property read from the JSON
 * key in its @SerializedName annotation.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userAddress

import com.google.gson.annotations.SerializedName

/**
 * All sixteen properties are nullable, so a key that is absent or null in the JSON comes through
 * as null. main is the only var, so it can be changed after parsing, and id, userId, warehouseUid
 * and warehouseName have no field in UpdateAddressRequest.
 */
data class UserAddressResponse(


    @SerializedName("apartment")
    val apartment: String?,

    @SerializedName("buildingNumber")
    val buildingNumber: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("cityId")
    val cityId: String?,

    @SerializedName("delivery")
    val delivery: String?,

    @SerializedName("deliveryId")
    val deliveryId: String?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("main")
    var main: Int?,

    @SerializedName("street")
    val street: String?,

    @SerializedName("streetId")
    val streetId: String?,

    @SerializedName("userId")
    val userId: Int?,

    @SerializedName("warehouse")
    val warehouse: String?,

    @SerializedName("warehouseId")
    val warehouseId: String?,

    @SerializedName("warehouseUid")
    val warehouseUid: String?,

    @SerializedName("warehouseName")
    val warehouseName: String?,

    @SerializedName("cityMapId")
    val cityMapId: String?

)
