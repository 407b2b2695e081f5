/*
 * Price filter data parsed by Gson: a Range and an integer list under start.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("range")
    val range: Range,
    @SerializedName("start")
    val start: List<Int>
)
