/*
 * Gson request body with one mutable phone number. It is also java.io.Serializable, so it can go
 * through Java serialization.
 */
package com.vallaren.md_fashion.data.remote.dto.main.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CallBackRequest(
    @SerializedName("phone")
    var phone: String
): Serializable
