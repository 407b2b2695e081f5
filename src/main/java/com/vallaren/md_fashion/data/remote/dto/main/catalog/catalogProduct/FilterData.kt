/*
 * Groups the six filter blocks that Gson reads from one JSON object, with each property bound to
 * the key named in its annotation.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class FilterData(
    @SerializedName("brandId")
    val brandId: BrandId,
    @SerializedName("categoryId")
    val categoryId: CategoryId,
    @SerializedName("colorId")
    val colorId: ColorId,
    @SerializedName("gender")
    val gender: Gender,
    @SerializedName("price")
    val price: Price,
    @SerializedName("sizeCode")
    val sizeCode: SizeCode
)
