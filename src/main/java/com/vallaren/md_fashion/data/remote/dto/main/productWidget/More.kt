/*
 * Link with a display label. Both are nullable, so either may be missing from the JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.google.gson.annotations.SerializedName

data class More(
    @SerializedName("label")
    val label: String?,
    @SerializedName("link")
    val link: String?

)
