/*
 * Gson-mapped filter block that holds a header, an availFromCat flag and the category options.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CategoryId(
    @SerializedName("availFromCat")
    val availFromCat: Boolean,
    @SerializedName("header")
    val header: String,
    @SerializedName("list")
    val list: ArrayList<CategoryOption>
)
