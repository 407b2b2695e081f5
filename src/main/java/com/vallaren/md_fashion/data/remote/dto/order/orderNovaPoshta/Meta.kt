/*
 * Carries the paging figures of the warehouse list, which Gson fills from the "_meta" JSON object
 * by the annotated names.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("currentPage") val currentPage: Int,
    @SerializedName("pageCount") val pageCount: Int,
    @SerializedName("perPage") val perPage: Int,
    @SerializedName("totalCount") val totalCount: Int,
)
