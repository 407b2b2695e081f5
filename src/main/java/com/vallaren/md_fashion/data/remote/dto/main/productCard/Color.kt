/*
 * Describes one color option as nullable strings plus a nullable selected flag, all filled by Gson
 * from JSON keys of the same names.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Color(
    @SerializedName("name") val name: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("productImageSrc") val productImageSrc: String?,
    @SerializedName("productUrl") val productUrl: String?,
    @SerializedName("selected") val selected: Boolean?
)
