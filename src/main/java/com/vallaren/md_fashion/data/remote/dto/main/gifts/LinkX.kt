/*
 * Same fields as Link, used by Gift's links list instead of Link.
 */
package com.vallaren.md_fashion.data.remote.dto.main.gifts

import com.google.gson.annotations.SerializedName

data class LinkX(
    @SerializedName("href") val href: String?,
    @SerializedName("title") val title: String?
)
