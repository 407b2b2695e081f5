/*
 * Holds the headline and message for a club program dialog, and Gson leaves either one null if it
 * is absent.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registrationBpm

import com.google.gson.annotations.SerializedName

data class DialogClubProgramResponse (
    @SerializedName("headline") val headline: String?,
    @SerializedName("message") val message: String?
)
