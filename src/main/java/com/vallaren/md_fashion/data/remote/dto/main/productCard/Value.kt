/*
 * Gson maps a label with its list of ValueX entries from JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("label") val label: String,
    @SerializedName("values") val values: List<ValueX>
)
