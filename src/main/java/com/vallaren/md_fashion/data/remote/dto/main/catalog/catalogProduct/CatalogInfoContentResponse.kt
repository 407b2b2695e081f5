/*
 * Wraps the optional sale-event banner data found under a catalog info's content object.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogInfoContentResponse(
    @SerializedName("saleEventBannerData")
    val saleEventBannerData: SaleEventBannerDataResponse?
)
