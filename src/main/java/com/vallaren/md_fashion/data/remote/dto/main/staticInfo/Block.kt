/*
 * One content block made of headline, body and type text, read from JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

/**
 * The empty-string defaults hold only where a key is absent; an explicit JSON null still gives
 * null.
 */
data class Block(
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("headline")
    val headline: String? = "",
    @SerializedName("type")
    val type: String? = ""
)
