/*
 * Wraps the store entries found under the JSON key data.
 */
package com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation

import com.google.gson.annotations.SerializedName

data class OrderStoreResponse(
    @SerializedName("data")
    val data: List<Data>
)
