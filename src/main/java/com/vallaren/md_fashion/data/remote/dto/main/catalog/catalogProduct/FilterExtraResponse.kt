/*
 * Optional extras for each filter value, as read by Gson; every field is nullable, so any key
 * missing from the JSON stays null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class FilterExtraResponse(
    @SerializedName("rgb")
    val rgb: String?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("isGroup")
    val isGroup: Boolean?,
    @SerializedName("isUserCity")
    val isUserCity: Boolean?,
    @SerializedName("parent")
    val parent: String?
)
