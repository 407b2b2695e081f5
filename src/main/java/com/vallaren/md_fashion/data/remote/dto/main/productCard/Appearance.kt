/*
 * Gson fills two nullable strings from the JSON keys onlineOnly and offlineOnly, so either one may
 * be absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class Appearance(
    @SerializedName("onlineOnly") val onlineOnly: String?,
    @SerializedName("offlineOnly") val offlineOnly: String?
)
