/*
 * Wraps the single nullable count that Gson reads from a response.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName

data class FavoritesCountResponse(
    @SerializedName("count") val count: Int?
) {}
