/*
 * Three paging stages, as reported by PaginationResponse.pageStatus.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

enum class PageStatus {
    FIRST_PAGE,
    ADD_PAGE,
    END_PAGE
}
