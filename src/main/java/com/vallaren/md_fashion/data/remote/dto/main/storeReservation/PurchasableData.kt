/*
 * Gson writes one id and quantity pair for each reserved item in a reservation request.
 */
package com.vallaren.md_fashion.data.remote.dto.main.storeReservation

import com.google.gson.annotations.SerializedName

data class PurchasableData(
   @SerializedName("id") val id: Int,
   @SerializedName("quantity") val quantity: Int
)
