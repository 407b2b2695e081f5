/*
 * Catalog page response as Gson deserializes it, with helpers that turn it into the shapes used by
 * the UI. mapToCatalogProductList flattens the products into product/widget pairs and puts the
 * smallAmount widget last. isNoveltySection reads the filter list. mapToProductWidget converts one
 * catalog item into a ProductWidgetResponse. Filter values go to a JSON string and back through
 * Gson.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Appearance
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Custom
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Wobblers
import com.vallaren.md_fashion.feature.main.adapters.catalog.CatalogAdapter

data class CatalogResponse(
    @SerializedName("filters")
    val filters: List<FilterItemResponse>?,
    @SerializedName("products")
    val products: List<CatalogProductItemResponse>?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("pagination")
    val pagination: PaginationResponse?,
    @SerializedName("sorting")
    val sorting: List<SortingItemResponse>?,
    @SerializedName("smallAmount")
    val smallAmount: CatalogProductWidgetResponse?,
)

/**
 * A null products list gives an empty result, even when smallAmount is present. Three products
 * plus a smallAmount widget give four pairs, and the last one is (null, widget).
 */
fun CatalogResponse.mapToCatalogProductList(): List<Pair<CatalogProductItemResponse?, CatalogProductWidgetResponse?>> {
    val result = mutableListOf<Pair<CatalogProductItemResponse?, CatalogProductWidgetResponse?>>()
    if (products != null) {
        if (smallAmount == null){
            result.addAll(products.map { Pair(it, null) })
        } else {
            result.addAll(products.map { Pair(it, null) })
            result.add(Pair(null, smallAmount))
        }
    }
    return result
}

/**
 * Returns true only when the "novelty" filter has a "new" value that is selected; a null or
 * missing item at any step gives false.
 */
fun CatalogResponse.isNoveltySection(): Boolean {
    return filters?.firstOrNull {
        it.slug == "novelty"
    }?.values?.firstOrNull {
        it.slug == "new"
    }?.selected ?: false
}

fun CatalogProductItemResponse.mapToProductWidget(): ProductWidgetResponse =
    ProductWidgetResponse(
        firstPrice = firstPrice,
        salePrice = salePrice,
        id = id.toString(),
        imageUrl = catalogImages?.mainImage?.image2x ?: "",
        name = allTitle,
        shortName = title,
        brand = specifications?.brand?.title ?: "",
        skuId = skusList?.firstOrNull {
             // The SKU id comes from the first SKU whose string "available" equals "1".
             // String.toInt throws NumberFormatException when that id is not numeric.
             it.available == "1"
        }?.id?.toInt(),
        url = null,
        wobblers = Wobblers(
            discountValue = discountPercentage,
            isHit = null,
            isNew = wobblers?.let { wobblerList ->
                val new = wobblerList.toSet().intersect(CatalogAdapter.WOBBLERS_NEW_LIST)
                // isNew is true when any wobbler appears in CatalogAdapter.WOBBLERS_NEW_LIST, and
                // it stays null when wobblers is null.
                new.isNotEmpty()
            },
            isOfflineOnly = wobblers?.contains("isOfflineOnly"),
            isOnlineOnly = wobblers?.contains("isOnlineOnly"),
            isOutOfStock = null,
            isSale = wobblers?.contains("isSale"),
            custom = Custom(
                title = customWobblers?.title,
                appearance = customWobblers?.appearance,
                style = customWobblers?.style,
                showWith = customWobblers?.showWith
            ),
            appearance = Appearance(
                onlineOnly = appearance?.onlineOnly,
                offlineOnly = appearance?.offlineOnly
            )
        ),
        skus = skusList?.filter {
            // This list uses the Boolean isAvailable, not the "available" string used for skuId,
            // so a null flag drops the SKU. A missing size becomes an empty string.
            it.isAvailable == true
        }?.map {
            it.sizeValue ?: ""
        } ?: mutableListOf(),
        isFavorites = isFavorite
    )

fun List<FilterValueItemResponse>.setFilterValueToString(): String = Gson().toJson(this)

/**
 * Malformed JSON makes Gson throw JsonSyntaxException, and this returns an empty list instead.
 */
fun String.getFilterValueToString(): List<FilterValueItemResponse> {
    return try {
        Gson().fromJson(this, object : TypeToken<List<FilterValueItemResponse>>(){}.type)
    } catch (noSerializable: JsonSyntaxException) {
        mutableListOf()
    }
}
