package com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse

/**
 * Either list may be absent.
 */
data class DiscountNewsByGenderResponse(
    @SerializedName("brands") val brands: List<Brand>?,
    @SerializedName("discountNews") val discountNews: ArrayList<DiscountsResponse>?
) {}
