/*
 * Holds one discount news item, with description, event id, image URL and title, as Gson reads it
 * from JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable, so a key absent from the response stays null.
 */
data class DiscountNew(
    @SerializedName("description") val description: String?,
    @SerializedName("eventId") val eventId: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("title") val title: String?
) {}
