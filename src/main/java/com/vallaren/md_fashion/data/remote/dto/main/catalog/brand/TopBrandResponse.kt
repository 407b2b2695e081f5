/*
 * Gson maps a top brand's name, image and route into this class, and each field stays null when
 * its key is absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.brand

import com.google.gson.annotations.SerializedName

data class TopBrandResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("route")
    val route: String?
)
