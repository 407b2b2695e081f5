package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; a missing eventIsOver counts as not over.
 */
data class SaleEventBannerDataResponse(
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("eventIsOver")
    val eventIsOver: Boolean?
)
