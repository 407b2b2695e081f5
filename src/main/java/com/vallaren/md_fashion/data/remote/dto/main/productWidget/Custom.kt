/*
 * Custom badge with a title, style and the children it shows with, reusing the product-card style
 * and child types. "appearance" has no @SerializedName, so Gson matches it by property name.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productCard.CustomWobblersChildren
import com.vallaren.md_fashion.data.remote.dto.main.productCard.CustomWobblersStyle

data class Custom(
    @SerializedName("title")
    val title: String?,
    val appearance: String?,
    @SerializedName("style")
    val style: CustomWobblersStyle?,
    @SerializedName("showWith")
    val showWith: List<CustomWobblersChildren>?

)
