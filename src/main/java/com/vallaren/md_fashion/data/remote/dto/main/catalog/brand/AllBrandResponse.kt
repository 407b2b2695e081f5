/*
 * Gson maps one brand of the full brand list into this class, and every field is nullable, so any
 * key the JSON omits stays null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.brand

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse

/**
 * PopularBrandResponse.toAllBrand also builds this shape and always passes null for logoUrl.
 */
data class AllBrandResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("route")
    val route: String?,
    @SerializedName("isFavorite")
    val isFavorite: Boolean?,
    @SerializedName("event")
    val event: EventResponse?
)
