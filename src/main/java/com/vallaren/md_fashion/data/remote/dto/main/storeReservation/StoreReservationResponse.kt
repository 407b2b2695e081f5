/*
 * Gson reads a reservation result into these nullable fields, so any key missing from the response
 * leaves null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.storeReservation

import com.google.gson.annotations.SerializedName

data class StoreReservationResponse(
    @SerializedName("orderId") val orderId: Int?,
    @SerializedName("storeTitle") val storeTitle: String?,
    @SerializedName("notRegisteredUser") val notRegisteredUser: NotRegisteredUserResponse?,
    @SerializedName("joinToLoyaltyMessage") val joinToLoyaltyMessage: String?,
    @SerializedName("storeSchedule") val storeSchedule: String?,
    @SerializedName("storePhone") val storePhone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("mall_name") val mall_name: String?,


    )
