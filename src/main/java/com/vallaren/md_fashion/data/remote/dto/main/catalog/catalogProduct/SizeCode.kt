package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Same shape as the other FilterData sections; Gson does not enforce these non-null types.
 */
data class SizeCode(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: List<SizeOption>
)
