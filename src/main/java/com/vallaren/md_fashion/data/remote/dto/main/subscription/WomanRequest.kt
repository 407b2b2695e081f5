/*
 * Request body holding a nullable list of integer brand ids, which Gson writes under the JSON key
 * "brands".
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class WomanRequest(
    @SerializedName("brands") val brands: List<Int>?
)
