/*
 * Holds the href string found under the next key of Links.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderStreet

import com.google.gson.annotations.SerializedName

data class Next(
    @SerializedName("href")
    val href: String
)
