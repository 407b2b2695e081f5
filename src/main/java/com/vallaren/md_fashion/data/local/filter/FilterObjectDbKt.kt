/*
 * Converts a stored FilterObjectDb into a FilterResponse. Filter and sorting items are copied
 * field by field into new lists, and missing count or pagination objects become zeros. The file's
 * JVM class name is fixed so Java callers find both functions in FilterObjectDbKt.
 */
@file:JvmName("FilterObjectDbKt")

package com.vallaren.md_fashion.data.local.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.getFilterValueToString

fun FilterObjectDb.mapToFilterResponse():FilterResponse{

    val filterItems = ArrayList<FilterItemResponse>()
    // Each RealmList is copied with toList() so the response holds plain lists rather than Realm
    // collections; values passes through getFilterValueToString rather than being copied directly.
    filterList.toList().forEach {filterItemDb->
        filterItems.add(
            FilterItemResponse(
                type = filterItemDb.type,
                slug = filterItemDb.slug,
                title = filterItemDb.title,
                selected = filterItemDb.selected,
                hidden = filterItemDb.hidden,
                values = filterItemDb.values.getFilterValueToString(),
                selectAttributeValueIds = filterItemDb.selectAttributeValueIds.toList(),
                selectAttributeTitle = filterItemDb.selectAttributeTitle.toList(),
                selectSlug = filterItemDb.selectSlug.toList(),
            )
        )
    }
    val sortingItems = ArrayList<SortingItemResponse>()
    sortingList.toList().forEach {sortingItemDb->
        sortingItems.add(
            SortingItemResponse(
                title = sortingItemDb.title,
                value = sortingItemDb.value,
                selected = sortingItemDb.selected
            )
        )
    }
    // A null paginationObject yields PaginationResponse(0, 0, 0, 0) and a null countObject yields
    // count 0, so neither reaches the response as null.
    return FilterResponse(
        filters = filterItems,
        pagination = PaginationResponse(
            totalCount = paginationObject?.totalCount?: 0,
            pageCount = paginationObject?.pageCount?: 0,
            currentPage = paginationObject?.currentPage?: 0,
            perPage = paginationObject?.perPage?: 0
        ),
        sorting = sortingItems,
        count = countObject?.count?: 0
    )
}

/**
 * Without this name, this function would compile to the same static
 * mapToFilterResponse(FilterObjectDb) signature as the extension above and clash.
 */
@JvmName("mapToFilterResponseOf")
fun mapToFilterResponse(filterObjectDb: FilterObjectDb) = filterObjectDb.mapToFilterResponse()
