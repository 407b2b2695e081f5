/*
 * Paging counters read from the response's _meta key: the current page, the page count, items per
 * page and the total count.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("currentPage")
    val currentPage: Int,
    @SerializedName("pageCount")
    val pageCount: Int,
    @SerializedName("perPage")
    val perPage: Int,
    @SerializedName("totalCount")
    val totalCount: Int
)
