/*
 * Gson model of a banner block with a headline and Link entries; every field may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.gifts

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("banner") val banner: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("links") val links: List<Link>?
)
