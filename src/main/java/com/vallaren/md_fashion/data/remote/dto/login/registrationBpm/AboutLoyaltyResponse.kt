/*
 * Gson sets these fields by reflection, so a missing key still leaves null despite the non-null
 * types.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class AboutLoyaltyResponse(
    @SerializedName("body") val body: String,
    @SerializedName("headline") val headline: String,
    @SerializedName("type") val type: String
)
