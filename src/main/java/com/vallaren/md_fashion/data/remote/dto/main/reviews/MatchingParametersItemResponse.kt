/*
 * Gson model of a review matching parameter: its id, its name and its list of ValueItemResponse
 * entries, all nullable and Serializable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MatchingParametersItemResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("values")
    val values: List<ValueItemResponse>?,
    ) : Serializable
