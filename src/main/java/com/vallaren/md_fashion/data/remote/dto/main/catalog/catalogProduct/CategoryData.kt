/*
 * Category entry read by Gson, which does not enforce Kotlin nullability, so selected and
 * attributeArray can still end up null when the JSON omits them.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("selected")
    val selected: Boolean,
    @SerializedName("attributeArray")
    val attributeArray: List<String>,
    @SerializedName("value")
    val value: List<String>?
)
