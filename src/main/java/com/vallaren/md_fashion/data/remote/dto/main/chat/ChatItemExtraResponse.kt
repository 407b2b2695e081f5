/*
 * Extra data for one chat item, namely licenseId, url and chatBotType. Each field is nullable, so
 * Gson leaves a field null when its key is missing from the JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChatItemExtraResponse(
    @SerializedName("licenseId")
    val licenseId: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("chatBotType")
    val chatBotType : String?
): Serializable
