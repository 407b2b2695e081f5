/*
 * Keeps the matching parameters whose id is in ids, in list order; missing data yields an empty
 * list.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

fun getSelectMatchingParameters(data: ReviewsAllInfoResponse, ids: List<Int>): List<MatchingParametersItemResponse> {
    return data.reviewInfo?.matching_parameters?.filter { ids.contains(it.id) } ?: listOf()
}
