/*
 * Gson model of review rules: a headline, an info string and a list of rule strings, each
 * nullable.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RulesReviewsResponse(
    @SerializedName("headline") val headline: String?,
    @SerializedName("info") val info: String?,
    @SerializedName("listOfRules") val listOfRules: List<String>?,
) : Serializable
