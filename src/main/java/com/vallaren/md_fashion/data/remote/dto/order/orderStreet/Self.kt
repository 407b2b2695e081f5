package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

/**
 * Only href is mapped; a missing key leaves it null despite the type.
 */
data class Self(
    @SerializedName("href")
    val href: String
)
