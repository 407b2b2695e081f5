/*
 * Gson model of one gift block, shaped like Banner, but its links use LinkX.
 */
package com.vallaren.md_fashion.data.remote.dto.main.gifts

import com.google.gson.annotations.SerializedName

data class Gift(
    @SerializedName("banner") val banner: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("links") val links: List<LinkX>?
)
