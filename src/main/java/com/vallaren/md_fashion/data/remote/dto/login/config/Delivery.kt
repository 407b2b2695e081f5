/*
 * Wraps the delivery section's single nullable url string read by Gson.
 */
package com.vallaren.md_fashion.data.remote.dto.login.config

import com.google.gson.annotations.SerializedName

data class Delivery(

    @SerializedName("url")
    val url: String?
)
