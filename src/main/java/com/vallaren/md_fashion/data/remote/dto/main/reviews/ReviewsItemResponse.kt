/*
 * Gson model of a single review: author, date, text, ordered size and color, rating, like and
 * dislike counts and flags.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only likes, dislikes, user_like and user_dislike are var, so vote state can be changed on the
 * parsed object; all other fields are fixed.
 */
data class ReviewsItemResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("order_in_size") val order_in_size: String?,
    @SerializedName("order_in_color") val order_in_color: String?,
    @SerializedName("user_id") val user_id: Int?,
    @SerializedName("user_name") val user_name: String?,
    @SerializedName("comment_date") val comment_date: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("likes") var likes: Int?,
    @SerializedName("dislikes") var dislikes: Int?,
    @SerializedName("matching_parameters") val matching_parameters: List<ItemMatchingParametersResponse>?,
    @SerializedName("user_like") var user_like: Boolean?,
    @SerializedName("user_dislike") var user_dislike: Boolean?
) : Serializable
