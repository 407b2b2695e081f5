/*
 * Top-level Gson model for the gifts response, nesting one Banner and a list of Gift blocks; all
 * fields are nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.gifts

import com.google.gson.annotations.SerializedName

data class GiftsResponse(
    @SerializedName("banner") val banner: Banner?,
    @SerializedName("compilation") val compilation: String?,
    @SerializedName("gifts") val gifts: List<Gift>?,
    @SerializedName("headline") val headline: String?
)
