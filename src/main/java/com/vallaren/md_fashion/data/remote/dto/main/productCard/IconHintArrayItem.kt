/*
 * Pairs a nullable title with an optional Extra; both classes implement Serializable, so the whole
 * item can be serialized.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IconHintArrayItem(
    @SerializedName("title") val title: String?,
    @SerializedName("extra") val extra: Extra?
) : Serializable
