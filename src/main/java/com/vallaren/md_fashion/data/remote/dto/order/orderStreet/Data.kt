/*
 * Gson model of one entry in the data list of StreetDeliveryResponse; each field is bound to its
 * same-named JSON key.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("ref")
    val ref: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String
)
