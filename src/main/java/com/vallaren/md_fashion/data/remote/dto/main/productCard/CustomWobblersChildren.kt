/*
 * Mirrors Custom without showWith, so children cannot nest any further; every field is nullable
 * and filled by Gson.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class CustomWobblersChildren(
    @SerializedName("title") val title: String?,
    @SerializedName("appearance") val appearance: String?,
    @SerializedName("style") val style: CustomWobblersStyle?,
)
