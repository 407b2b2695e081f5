/*
 * Pairs a nullable string id with a nullable integer skuId, read by Gson.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName

data class FavoritesIdArrayResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("skuId") val skuId: Int?
) {

}
