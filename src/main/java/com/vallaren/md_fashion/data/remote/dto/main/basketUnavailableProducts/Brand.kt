package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

/**
 * Gson skips Kotlin null checks, so a missing key leaves name null.
 */
data class Brand(
    @SerializedName("name")
    val name: String
)
