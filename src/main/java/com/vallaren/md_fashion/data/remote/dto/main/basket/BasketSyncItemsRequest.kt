/*
 * Request body that Gson writes as a JSON "items" array of item ids.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basket

import com.google.gson.annotations.SerializedName

data class BasketSyncItemsRequest(

    @SerializedName("items")
    val items: List<Int>,
)
