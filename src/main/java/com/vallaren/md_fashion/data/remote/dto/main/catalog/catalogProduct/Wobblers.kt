/*
 * Holds a catalog product's flags, read by Gson from the JSON keys named in the annotations.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

/**
 * The offline-only and online-only flags are nullable, so they can be null when the response sends
 * null or omits those keys.
 */
data class Wobblers(
    @SerializedName("isHit") val isHit: Boolean,
    @SerializedName("isNew") val isNew: Boolean,
    @SerializedName("isOutOfStock") val isOutOfStock: Boolean,
    @SerializedName("isSale") val isSale: Boolean,
    @SerializedName("isOfflineOnly") val isOfflineOnly: Boolean?,
    @SerializedName("isOnlineOnly") val isOnlineOnly: Boolean?
)
