/*
 * Gson model of two nullable appearance strings, one keyed onlineOnly and one keyed offlineOnly.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogAppearance(
    @SerializedName("onlineOnly")
    val onlineOnly: String?,
    @SerializedName("offlineOnly")
    val offlineOnly: String?
)
