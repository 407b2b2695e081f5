/*
 * Describes one city entry in the city list; every field is nullable, so a key missing from the
 * JSON leaves that property null.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("district")
    val district: String?
)
