package com.vallaren.md_fashion.data.remote.dto.main.catalog.category

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse

/**
 * Every field is nullable because Gson leaves absent JSON keys null.
 */
data class CategoriesResponse(
    @SerializedName("root")
    val root: Root?,
    @SerializedName("children")
    val children: ArrayList<Children>?,
    @SerializedName("event")
    val event: EventResponse?
)

/**
 * Wraps a child as a category without children, for the analytics call.
 */
fun Children.toCategories(): CategoriesResponse = CategoriesResponse(root, null, event)
