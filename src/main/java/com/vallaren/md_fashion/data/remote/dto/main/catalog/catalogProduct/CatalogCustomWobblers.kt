/*
 * Gson model of a catalog custom wobbler with a title, appearance string, style and showWith list,
 * reusing the style and child types from the product-card package.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productCard.CustomWobblersChildren
import com.vallaren.md_fashion.data.remote.dto.main.productCard.CustomWobblersStyle

/**
 * Every field is nullable, so a key missing from the JSON yields null here rather than a default.
 */
data class CatalogCustomWobblers(
    @SerializedName("title")
    val title: String?,
    @SerializedName("appearance")
    val appearance: String?,
    @SerializedName("style")
    val style: CustomWobblersStyle?,
    @SerializedName("showWith")
    val showWith: List<CustomWobblersChildren>?
)
