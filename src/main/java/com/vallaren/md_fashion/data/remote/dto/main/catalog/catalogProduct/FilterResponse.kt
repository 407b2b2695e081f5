/*
 * Top-level filter reply holding the filter list, pagination, sorting options and a count; each is
 * nullable, so a missing key gives null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class FilterResponse(
    @SerializedName("filters")
    val filters: List<FilterItemResponse>?,
    @SerializedName("pagination")
    val pagination: PaginationResponse?,
    @SerializedName("sorting")
    val sorting: List<SortingItemResponse>?,
    @SerializedName("count")
    val count: Int?
)
