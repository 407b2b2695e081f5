package com.vallaren.md_fashion.data.remote.dto.main.looks

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable; callers fall back to 0 or an empty string.
 */
data class LooksResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("productsCount")
    val productsCount: Int?
)
