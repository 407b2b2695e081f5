/*
 * Gson serializes this store reservation request body, mapping camelCase properties to snake_case
 * JSON keys; every field is non-null, and purchasableData carries each item as an id and quantity
 * pair.
 */
package com.vallaren.md_fashion.data.remote.dto.main.storeReservation

import com.google.gson.annotations.SerializedName

data class StoreReservationRequest(
    @SerializedName("customer_first_name") val customerFirstName: String,
    @SerializedName("customer_last_name") val customerLastName: String,
    @SerializedName("customer_phone") val customerPhone: String,
    @SerializedName("purchasable_data") val purchasableData: List<PurchasableData>,
    @SerializedName("source_id") val sourceId: Int,
    @SerializedName("store_id") val storeId: Int,
    @SerializedName("can_call_user_after_order") val canCallUserAfterOrder:Boolean

)
