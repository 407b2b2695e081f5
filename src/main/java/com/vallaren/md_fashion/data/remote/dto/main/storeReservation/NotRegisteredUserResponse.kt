/*
 * Gson fills these contact fields from reservation JSON; each is nullable, so a missing key yields
 * null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.storeReservation

import com.google.gson.annotations.SerializedName

data class NotRegisteredUserResponse(
   @SerializedName("email") val email: String?,
   @SerializedName("name") val name: String?,
   @SerializedName("phone") val phone: String?,
   @SerializedName("city") val city: String?,
)
