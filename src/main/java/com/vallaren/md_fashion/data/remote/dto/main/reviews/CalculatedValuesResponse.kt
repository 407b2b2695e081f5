/*
 * Gson model of a product's computed review figures: the rating, a percentage form of it,
 * per-parameter values and the review count.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Two properties keep their snake_case JSON names as Kotlin names, and every field is nullable.
 */
data class CalculatedValuesResponse(
    @SerializedName("rating")
    val rating: Double?,
    @SerializedName("ratingPercentage")
    val ratingPercentage: Double?,
    @SerializedName("matching_parameters")
    val matching_parameters: List<ItemMatchingParametersResponse>?,
    @SerializedName("reviews_count")
    val reviews_count: Int?,
) : Serializable
