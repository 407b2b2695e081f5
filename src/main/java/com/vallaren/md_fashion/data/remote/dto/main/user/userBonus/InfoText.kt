/*
 * Gson model of one info text item, with a headline, body and type that are each null when their
 * key is absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userBonus

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InfoText(
    @SerializedName("body")
    val body: String?,
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("type")
    val type: String?
): Serializable
