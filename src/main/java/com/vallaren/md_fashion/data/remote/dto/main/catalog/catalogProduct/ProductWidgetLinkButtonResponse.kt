package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable; without a link the button does nothing.
 */
data class ProductWidgetLinkButtonResponse(
    @SerializedName("linkText")
    val linkText: String?,
    @SerializedName("link")
    val link: String?
)
