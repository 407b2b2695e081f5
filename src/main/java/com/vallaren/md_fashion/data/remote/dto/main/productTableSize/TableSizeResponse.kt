/*
 * Size table with optional headers and name. Each row is a map from a key to a list of strings,
 * and every field is nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productTableSize

import com.google.gson.annotations.SerializedName

data class TableSizeResponse(
    @SerializedName("header")
    val header: List<String>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sizeTable")
    val sizeTable: List<HashMap<String, List<String>>>?
)
