/*
 * Gson parses a menu entry into this; the name comes from the capitalised key "Name", and every
 * property is nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.login

import com.google.gson.annotations.SerializedName

data class MenuResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("attributeIdsList")
    val attributeIdsList: List<Int>?,
    @SerializedName("isAvailableForLooks")
    val isAvailableForLooks: Boolean?
)
