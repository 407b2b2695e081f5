/*
 * Static page content: a headline, body and type, plus a nullable list of Block entries that carry
 * the same three fields.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

data class StaticInfoResponse(
    @SerializedName("blocks")
    val blocks: ArrayList<Block>?,
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("headline")
    val headline: String? = "",
    @SerializedName("type")
    val type: String? = ""
)
