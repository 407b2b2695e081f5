/*
 * Paging metadata parsed by Gson, whose derived pageStatus classifies the current page; a null
 * currentPage or pageCount counts as 1 before comparing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class PaginationResponse(
    @SerializedName("totalCount")
    val totalCount: Int?,

    @SerializedName("pageCount")
    val pageCount: Int?,

    @SerializedName("currentPage")
    val currentPage: Int?,

    @SerializedName("perPage")
    val perPage: Int?
) {
    val pageStatus: PageStatus
        get() {
            val currentPage = currentPage ?: 1
            val pageCount = pageCount ?: 1
            // Page 1 is FIRST_PAGE even when pageCount is 0; with pageCount 3, page 3 gives
            // ADD_PAGE and page 4 gives END_PAGE.
            return if (currentPage == 1) {
                PageStatus.FIRST_PAGE
            } else if (currentPage <= pageCount) {
                PageStatus.ADD_PAGE
            } else {
                PageStatus.END_PAGE
            }
        }
}
