package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "self" href; Gson may leave it null despite the type.
 */
data class Self(
    @SerializedName("href")
    val href: String
)
