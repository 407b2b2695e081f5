/*
 * Size chart with column headers, a title and rows of untyped cells that Gson fills with whatever
 * JSON types arrive.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productTableSize

import com.google.gson.annotations.SerializedName

data class ProductTableSizeResponse (
    @SerializedName("header")
    val header: List<String>,
    @SerializedName("title")
    val title: String,
    @SerializedName("values")
    val values: List<List<Any>>

)
