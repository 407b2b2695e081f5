/*
 * Holds a label, a single value and a list of Value entries, all declared non-null and filled by
 * Gson from matching JSON keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("label") val label: String,
    @SerializedName("value") val value: String,
    @SerializedName("values") val values: List<Value>
)
