/*
 * Gson model like Children, but its id and title are nullable as well.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class Man(
    @SerializedName("brands")
    val brands: List<Brand>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?
)
