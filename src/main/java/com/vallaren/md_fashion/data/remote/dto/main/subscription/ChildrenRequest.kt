/*
 * Request body holding a nullable list of integers under the key brands.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class ChildrenRequest(
    @SerializedName("brands")
    val brands: List<Int>?
)
