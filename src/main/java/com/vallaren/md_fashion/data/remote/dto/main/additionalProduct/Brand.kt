package com.vallaren.md_fashion.data.remote.dto.main.additionalProduct

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nullable fields stay null when the JSON omits a key; Serializable like the product holding it.
 */
data class Brand(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
) : Serializable
