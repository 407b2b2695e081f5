/*
 * Holds one entry of the warehouse list that Gson parses, where every field is nullable, so a
 * missing JSON key leaves that field null.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("number") val number: Int?,
    @SerializedName("ref") val ref: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("branch") val branch: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("numberAsString") val numberAsString: String?,
)
