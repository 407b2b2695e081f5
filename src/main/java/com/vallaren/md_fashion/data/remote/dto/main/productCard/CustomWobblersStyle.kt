/*
 * Carries the background color, text color and text opacity as nullable strings, and both Custom
 * and its children use it as their style.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

data class CustomWobblersStyle(
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("textOpacity") val textOpacity: String?,
)
