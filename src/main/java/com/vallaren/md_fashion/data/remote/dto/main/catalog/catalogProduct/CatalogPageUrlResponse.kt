/*
 * Gson-mapped pair of nullable strings, read from the "ru-RU" and "uk-UA" JSON keys.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogPageUrlResponse(
    @SerializedName("ru-RU") val ru: String?,
    @SerializedName("uk-UA") val uk: String?
)
