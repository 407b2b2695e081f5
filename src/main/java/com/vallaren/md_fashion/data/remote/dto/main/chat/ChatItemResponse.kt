/*
 * One chat entry as Gson reads it: a name, an icon URL, a type and a nested extra object, all of
 * which may be null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of this class also writes its extra field, which works because
 * ChatItemExtraResponse implements Serializable too.
 */
data class ChatItemResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("extra")
    val extra: ChatItemExtraResponse?
): Serializable
