/*
 * Holds a single href string read from a JSON link object.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

data class SelfX(
    @SerializedName("href")
    val href: String
)
