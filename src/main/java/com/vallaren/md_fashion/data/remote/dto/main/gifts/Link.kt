/*
 * Gson model of a title with its href; either may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.gifts

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("href") val href: String?,
    @SerializedName("title") val title: String?
)
