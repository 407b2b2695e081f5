/*
 * Gson model wrapping one photo href string, nested in ProductX.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class MainPhoto(
    @SerializedName("href")
    val href: String
)
