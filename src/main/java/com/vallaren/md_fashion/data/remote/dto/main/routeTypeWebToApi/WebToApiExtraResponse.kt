/*
 * Nested extra payload of the route response; both the list and its entries may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.routeTypeWebToApi

import com.google.gson.annotations.SerializedName

data class WebToApiExtraResponse (
    @SerializedName("urlGender")
    val urlGender: List<Int?>?,
)
