/*
 * Holds a title, an appearance string and a style, plus a showWith list of child entries that
 * carry the same three fields but no list of their own.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Custom(
    @SerializedName("title") val title: String?,
    @SerializedName("appearance") val appearance: String?,
    @SerializedName("style") val style: CustomWobblersStyle?,
    @SerializedName("showWith") val showWith: List<CustomWobblersChildren>?,
)
