/*
 * Gson model of one brand entry; selected is mutable, so it can be changed in place after parsing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("id")
    val id: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("selected")
    var selected: Boolean,
    @SerializedName("title")
    val title: String
)
