/*
 * Gson model of one review section: matching parameters, reviews, calculated values and a count;
 * each field stays null when its JSON key is missing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewsInfoResponse(
    @SerializedName("matching_parameters") val matching_parameters: List<MatchingParametersItemResponse>?,
    @SerializedName("reviews") val reviews: List<ReviewsItemResponse>?,
    @SerializedName("calculated_values") val calculated_values: CalculatedValuesResponse?,
    @SerializedName("countReview") val countReview: Int?,
) : Serializable
