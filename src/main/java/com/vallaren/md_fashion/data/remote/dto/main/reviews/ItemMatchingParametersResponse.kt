/*
 * Gson model of one id and value pair, listed under matching_parameters in
 * CalculatedValuesResponse.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemMatchingParametersResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("value")
    val value: Int?
) : Serializable {
}
