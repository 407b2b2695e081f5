package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Appearance as WidgetAppearance
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Custom as WidgetCustom
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Wobblers as WidgetWobblers

/**
 * Builds the widget shape from a card. Wobbler fields stay null when absent, and a missing brand
 * becomes an empty name.
 */
fun ProductCardResponse.mapToProductWidget(): ProductWidgetResponse {
    val listOfSizeSkufilter = mutableListOf<String>()
    skus?.forEach {
       // Only the first translation of each SKU counts. SKUs without a non-empty one are skipped,
       // so the list can be shorter than skus.
       val string = it.sizeTranslations?.firstOrNull()?.value ?: ""
        if (string.isNotEmpty()) {
            listOfSizeSkufilter.add(string)
        }
    }
    val firstPrice = firstPrice
    val salePrice = salePrice
    val id = id
    val imagesUrl = imagesUrl?.firstOrNull()
    val name = name
    val shortName = shortName
    val brandName = brand?.name ?: ""
    val url = url
    // Null when skus is null or empty.
    val skuId = skus?.map { it.skuId }?.firstOrNull()
    val isFavorite = isFavorite
    val isHit = wobblers?.isHit
    val discountValue = wobblers?.discountValue
    val isNew = wobblers?.isNew
    val isOfflineOnly = wobblers?.isOfflineOnly
    val isOnlineOnly = wobblers?.isOnlineOnly
    val discountWobbler = wobblers?.isSale
    val isOutOfStock = wobblers?.isOutOfStock
    // Always built, even with null wobblers, then holding only nulls.
    val custom = WidgetCustom(
        wobblers?.custom?.title,
        wobblers?.custom?.appearance,
        wobblers?.custom?.style,
        wobblers?.custom?.showWith
    )
    val appearance = WidgetAppearance(wobblers?.appearance?.onlineOnly, wobblers?.appearance?.offlineOnly)
    val stickers = WidgetWobblers(
        discountValue,
        isHit,
        isNew,
        isOfflineOnly,
        isOnlineOnly,
        isOutOfStock,
        discountWobbler,
        custom,
        appearance
    )
    // Arguments are positional, so this order must match the constructor.
    return ProductWidgetResponse(
        firstPrice,
        id,
        imagesUrl,
        name,
        shortName,
        brandName,
        salePrice,
        skuId,
        url,
        stickers,
        listOfSizeSkufilter,
        isFavorite
    )
}
