/*
 * Wrapper holding the catalog's optional v3Url string from the JSON catalog object.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogInfoUrlResponse(
    @SerializedName("v3Url")
    val v3Url: String?
)
