package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse

/**
 * routeType and url are non-null types, yet Gson leaves them null when the keys are absent.
 */
data class CatalogSectionResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("routeType")
    val routeType: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("event")
    val event: EventResponse?
)
