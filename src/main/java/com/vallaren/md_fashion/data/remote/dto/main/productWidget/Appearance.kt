/*
 * Gson-mapped pair of nullable strings read from the "onlineOnly" and "offlineOnly" keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.google.gson.annotations.SerializedName

data class Appearance(
    @SerializedName("onlineOnly")
    val onlineOnly: String?,
    @SerializedName("offlineOnly")
    val offlineOnly: String?

)
