/*
 * Wraps one page of warehouse results, in which the data list may be null and the
 * underscore-prefixed keys map to Links and Meta.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Links

data class WarehousesResponse(
    @SerializedName("data") val data: List<Data>?,
    @SerializedName("_links") val links: Links,
    @SerializedName("_meta") val meta: Meta,
)
