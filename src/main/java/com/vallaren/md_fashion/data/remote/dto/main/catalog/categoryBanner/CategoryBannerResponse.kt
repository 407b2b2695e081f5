/*
 * Gson maps each JSON key to the field of the same name to build one category banner: an image
 * URL, a route type and route, and a key. Only eventName may be null, and it is the only field
 * that can be reassigned.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.categoryBanner

import com.google.gson.annotations.SerializedName

data class CategoryBannerResponse (
    @SerializedName("key")
    val key: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("routeType")
    val routeType: String,
    @SerializedName("route")
    val route: String,
    @SerializedName("eventName")
    var eventName: String?
)
