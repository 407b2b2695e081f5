/*
 * Carries a message with its background and text colors, read from JSON keys of the same names.
 */
package com.vallaren.md_fashion.data.remote.dto.main.staticInfo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that applies
 * them.
 */
data class AnnouncementResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = "#F94942",
    @SerializedName("textColor")
    val textColor: String? = "#ffffff"
)
