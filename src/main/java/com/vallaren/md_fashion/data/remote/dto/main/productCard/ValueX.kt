package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

/**
 * The type is non-null, but Gson leaves a missing key null.
 */
data class ValueX(
    @SerializedName("value") val value: String
)
