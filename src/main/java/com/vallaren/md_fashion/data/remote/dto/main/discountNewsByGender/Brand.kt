/*
 * Holds one brand entry that Gson fills from JSON by the @SerializedName keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves it null.
 */
data class Brand(
    @SerializedName("id") val id: Int?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("route") val route: String?
) {}
