package com.vallaren.md_fashion.data.remote.dto.main.catalog.brand

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable; a segment is opened only when both are present.
 */
data class BrandSegmentResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("slug")
    val slug: String?
)
