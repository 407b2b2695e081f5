/*
 * Gender selector parsed by Gson: a header, an availability flag and a list of GenderOption
 * entries.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class Gender(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: List<GenderOption>
)
