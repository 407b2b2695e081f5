@file:JvmName("WidgetResponseKt")

package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogAppearance
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogCustomWobblers
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogSkuItemResponse

/**
 * Arguments are positional, so their order must match the CatalogProductItemResponse constructor.
 * A non-numeric id throws NumberFormatException. A null skuId becomes the string "null". There is
 * always exactly one SKU, with quantity "1" and marked available.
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
                skuId = this.skuId.toString(),
                quantity = "1",
                available = true,
                oldPrice = null,
                newPrice = null
            )
        ),
        false,
        null
    )
}
