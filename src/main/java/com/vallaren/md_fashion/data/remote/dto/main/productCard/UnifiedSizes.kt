/*
 * Gson maps one label and value pair for a size; both nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class UnifiedSizes(
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?
)
