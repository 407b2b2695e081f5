/*
 * Gson maps one popular brand into this class. It has the fields of AllBrandResponse except
 * logoUrl, and the toAllBrand extension below converts it to that shape.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.brand

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse

/**
 * Every field is nullable, so absent keys stay null, and toAllBrand passes each one on unchanged.
 */
data class PopularBrandResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("route")
    val route: String?,
    @SerializedName("isFavorite")
    val isFavorite: Boolean?,
    @SerializedName("event")
    val event: EventResponse?
)

/**
 * Same brand in the AllBrandResponse shape, for the analytics call; it has no logo.
 */
fun PopularBrandResponse.toAllBrand(): AllBrandResponse =
    AllBrandResponse(id, name, imageUrl, null, route, isFavorite, event)
