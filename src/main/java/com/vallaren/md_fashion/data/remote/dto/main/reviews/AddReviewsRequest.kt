/*
 * Gson request body for posting a product review, with the SerializedName annotations mapping the
 * camelCase properties to snake_case JSON keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, and the class implements Serializable so it can be passed through Java
 * serialization.
 */
data class AddReviewsRequest(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("rating")
    val rating: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("matching_parameters")
    val matchingParameters: List<Int>?,

    ) : Serializable
