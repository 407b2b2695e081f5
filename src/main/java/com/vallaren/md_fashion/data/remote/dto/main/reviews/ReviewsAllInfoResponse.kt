/*
 * Gson model of the top-level reviews payload: the review block plus sort options, each null when
 * absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewsAllInfoResponse(
    @SerializedName("reviewInfo") val reviewInfo: ReviewsInfoResponse?,
    @SerializedName("sortList") val sortList: List<SortingItemResponse>?,
) : Serializable
