/*
 * Gson model of an id and name pair, both null when the JSON omits them.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ValueItemResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
) : Serializable
