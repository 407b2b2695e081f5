/*
 * Gson request body for a user's like or dislike on a review, mapping reviewId to
 * product_review_id and the two reactions to integer user_like and user_dislike keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewReactionRequest(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("product_review_id")
    val reviewId: Int?,
    @SerializedName("user_like")
    val like: Int?,
    @SerializedName("user_dislike")
    val dislike: Int?,
    ) : Serializable
