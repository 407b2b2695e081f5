@file:JvmName("WidgetResponseKt")

package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogAppearance
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogCustomWobblers
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogSkuItemResponse

/**
 * Arguments are positional, so their order must match the CatalogProductItemResponse constructor.
 * A non-numeric id throws NumberFormatException. A null skuId becomes the string "null". There is
 * always exactly one SKU, marked available both as the string "1" and as true.
 */
fun ProductWidgetResponse.mapToCatalogProductItemResponse(): CatalogProductItemResponse {
    return CatalogProductItemResponse(
        this.id?.toInt(),
        this.name,
        firstPrice,
        null,
        salePrice,
        null,
        wobblers?.discountValue,
        null,
        null,
        null,
        true,
        wobblers?.isOutOfStock,
        mutableListOf(),
        CatalogAppearance(
            onlineOnly = wobblers?.appearance?.onlineOnly,
            offlineOnly = wobblers?.appearance?.offlineOnly
        ),
        CatalogCustomWobblers(
            title = wobblers?.custom?.title,
            showWith = wobblers?.custom?.showWith,
            style = wobblers?.custom?.style,
            appearance = wobblers?.custom?.appearance
        ),
        null,
        mutableListOf(
            CatalogSkuItemResponse(
                id = this.skuId.toString(),
                available = "1",
                isAvailable = true,
                sizeValue = null,
                canBeSoldOnline = null
            )
        ),
        false,
        null
    )
}
