/*
 * One SKU of a catalog product, where availability comes both as the string "available" and the
 * Boolean "isAvailable", and mapToProductWidget reads each for a different field.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class CatalogSkuItemResponse (
    @SerializedName("id")
    val id: String?,
    @SerializedName("available")
    val available: String?,
    @SerializedName("isAvailable")
    val isAvailable: Boolean?,
    @SerializedName("sizeValue")
    val sizeValue: String?,
    @SerializedName("canBeSoldOnline")
    val canBeSoldOnline: Boolean?,
)
