/*
 * Gson-mapped filter block that pairs a header and an availFromCat flag with its list of color
 * options.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class ColorId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: List<ColorOption>
)
