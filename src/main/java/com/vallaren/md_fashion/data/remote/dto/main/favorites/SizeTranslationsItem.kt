/*
 * Gson-mapped pair of a language and a size value, both nullable when the key is absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SizeTranslationsItem(
    @SerializedName("language")
    val language: String?,
    @SerializedName("value")
    val value: String?
) : Serializable
