/*
 * Holds the brand object of a catalog product, which mapToProductWidget reads for the brand title.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogSpecificationsResponse(
    @SerializedName("brand")
    val brand: CatalogBrandResponse?
)
