/*
 * Same shape as Children: non-null id and title, plus a nullable brand list.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class Woman(
    @SerializedName("brands")
    val brands: List<Brand>?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
)
