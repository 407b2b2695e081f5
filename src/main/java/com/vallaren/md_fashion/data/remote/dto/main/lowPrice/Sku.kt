/*
 * Describes one size variant of a product, parsed by Gson from each element of the parent's skus
 * array.
 */
package com.vallaren.md_fashion.data.remote.dto.main.lowPrice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable so a LowPriceResponse can be serialized together with its skus list.
 */
data class Sku(
    @SerializedName("size")
    val size: String?,     // размер

    @SerializedName("skuId")
    val skuId: Int?,

    @SerializedName("firstPrice")
    val firstPrice: Int?,  // цена товара изначальная

    @SerializedName("salePrice")
    val salePrice: Int?,    // цена товара со скидкой

    @SerializedName("isOnline")
    val isOnline: Int?
) : Serializable
