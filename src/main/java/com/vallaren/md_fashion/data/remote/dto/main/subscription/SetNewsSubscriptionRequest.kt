/*
 * Request body sending one integer under the JSON key selected.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class SetNewsSubscriptionRequest(
    @SerializedName("selected")
    val selected: Int
)
