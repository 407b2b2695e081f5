/*
 * Holds the address of the final page of a paged response.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class Last(
    @SerializedName("href")
    val href: String
)
