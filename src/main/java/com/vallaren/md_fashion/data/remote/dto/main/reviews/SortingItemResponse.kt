/*
 * A sort option with value and label; unannotated isSelect is matched by Gson by field name,
 * constructor default false.
 */
package com.vallaren.md_fashion.data.remote.dto.main.reviews

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SortingItemResponse(
    @SerializedName("value") val value: String?,
    @SerializedName("label") val label: String?,
    var isSelect: Boolean = false,
) : Serializable
