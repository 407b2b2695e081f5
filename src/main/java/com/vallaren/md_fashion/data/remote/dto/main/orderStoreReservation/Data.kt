/*
 * Holds one store entry from a JSON response, mapped by Gson from snake_case keys such as
 * mall_name, and any field may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("address")
    val address: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("mall_name")
    val mallName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("schedule")
    val schedule: String?
)
