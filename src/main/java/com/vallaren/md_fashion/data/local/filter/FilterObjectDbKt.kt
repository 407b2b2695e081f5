@file:JvmName("FilterObjectDbKt")

package com.vallaren.md_fashion.data.local.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.getFilterValueToString

/**
 * Copies the stored object into a plain FilterResponse. A missing link becomes zeros: a null
 * paginationObject gives a PaginationResponse of 0, 0, 0, 0, and a null countObject gives 0.
 */
fun FilterObjectDb.mapToFilterResponse():FilterResponse{

    val filterL = ArrayList<FilterItemResponse>()
    // toList copies each Realm list into a plain list in the same order, so the response holds no
    // live Realm collections.
    filterList.toList().forEach {fd->
        filterL.add(
            FilterItemResponse(
                type = fd.type,
                slug = fd.slug,
                title = fd.title,
                selected = fd.selected,
                hidden = fd.hidden,
                values = fd.values.getFilterValueToString(),
                selectAttributeValueIds = fd.selectAttributeValueIds.toList(),
                selectAttributeTitle = fd.selectAttributeTitle.toList(),
                selectSlug = fd.selectSlug.toList(),
            )
        )
    }
    val sortingL = ArrayList<SortingItemResponse>()
    sortingList.toList().forEach {sd->
        sortingL.add(
            SortingItemResponse(
                title = sd.title,
                value = sd.value,
                selected = sd.selected
            )
        )
    }
    return FilterResponse(
        filters = filterL,
        pagination = PaginationResponse(
            totalCount = paginationObject?.totalCount?: 0,
            pageCount = paginationObject?.pageCount?: 0,
            currentPage = paginationObject?.currentPage?: 0,
            perPage = paginationObject?.perPage?: 0
        ),
        sorting = sortingL,
        count = countObject?.count?: 0
    )
}

@JvmName("mapToFilterResponseOf")
fun mapToFilterResponse(filterObjectDb: FilterObjectDb) = filterObjectDb.mapToFilterResponse()
