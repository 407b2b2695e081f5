/*
 * Wraps a single Gson-mapped list of strings.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productTableSize

import com.google.gson.annotations.SerializedName

data class SizeTable(
    @SerializedName("")
    val value: List<String>
)
