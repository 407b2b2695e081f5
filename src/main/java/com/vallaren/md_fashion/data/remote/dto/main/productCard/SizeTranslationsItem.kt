/*
 * Gson maps one size name for a language; absent keys leave null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class SizeTranslationsItem(
    @SerializedName("language")
    val language: String?,
    @SerializedName("value")
    val value: String?
)
