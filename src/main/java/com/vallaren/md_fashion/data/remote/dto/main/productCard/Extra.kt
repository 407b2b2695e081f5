/*
 * Holds a nullable routeType and phone from JSON, and implements Serializable so it can be
 * serialized as part of IconHintArrayItem.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Extra(
    @SerializedName("routeType") val routeType: String?,
    @SerializedName("phone") val phone: String?
) : Serializable
