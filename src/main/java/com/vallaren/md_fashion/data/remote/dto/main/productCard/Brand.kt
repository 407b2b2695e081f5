package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable because Gson leaves absent JSON keys null.
 */
data class Brand(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
