/*
 * Gson model of a brand filter block: a header, a catalog-availability flag and its list of brand
 * options.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class BrandId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: List<BrandOption>
)
