/*
 * Top-level catalog listing response pairing a FilterListResponse with an ArrayList of Product
 * items, both declared non-nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.filter.filterList.FilterListResponse

data class CatalogListOfProductResponse(
    @SerializedName("filters")
    val filters: FilterListResponse,
    @SerializedName("products")
    val products: ArrayList<Product>
)
