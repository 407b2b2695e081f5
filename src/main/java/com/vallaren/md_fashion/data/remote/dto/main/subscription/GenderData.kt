/*
 * Gson model with title, id and isActive, each nullable so absent JSON keys parse as null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class GenderData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("isActive")
    val isActive: Boolean?
)
