/*
 * Holds the address of the following page of a paged response.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class Next(
    @SerializedName("href")
    val href: String
)
