/*
 * Gson-mapped route response holding a route, its type and an optional extra payload; every field
 * may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.routeTypeWebToApi

import com.google.gson.annotations.SerializedName

data class RoteTypeWebToApiResponse (
    @SerializedName("route")
    val route: String?,
    @SerializedName("routeType")
    val routeType: String?,
    @SerializedName("extra")
    val extra: WebToApiExtraResponse?,
)
