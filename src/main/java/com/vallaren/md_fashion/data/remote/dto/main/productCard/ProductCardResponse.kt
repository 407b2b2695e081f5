/*
 * Defines the product card payload that Gson reads from JSON field names, and flattens it into the
 * smaller widget model used for product lists. Most fields are nullable because the mapping
 * accepts whatever the response omits. The extension function only reads the card: it takes the
 * first image, the first SKU id, each SKU's first size label and the sticker flags, and copies
 * them into new widget objects.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Appearance as WidgetAppearance
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Custom as WidgetCustom
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Wobblers as WidgetWobblers

/**
 * skusOnline is computed once, from the skus passed to the constructor, so assigning a new list to
 * skus later leaves it unchanged.
 */
data class ProductCardResponse(
    @SerializedName("article")
    val article: String?,
    @SerializedName("attributes")
    val attributes: List<Attribute>?,
    @SerializedName("brand")
    val brand: Brand?,
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("isBonus")
    val isBonus: Int?,
    @SerializedName("colors")
    val colors: List<Color>?,
    @SerializedName("firstPrice")
    val firstPrice: Int?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imagesBigUrl")
    val imagesBigUrl: ArrayList<String>?,
    @SerializedName("imagesUrl")
    val imagesUrl: List<String>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("message")
    val message: ProductMessage?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("skus")
    var skus: List<Sku>?,
    @SerializedName("favoritesCount")
    val favoritesCount: Int?,
    @SerializedName("video")
    val video: Int?,
    @SerializedName("isOutOfStock")
    val isOutOfStock: Int?,
    @SerializedName("isOfflineOnly")
    val isOfflineOnly: Int?,
    @SerializedName("vendor_id")
    val vendor_id: String?,
    @SerializedName("orderInCart")
    val orderInCart: Int?,
    @SerializedName("isCertificate")
    val isCertificate: Int?,
    @SerializedName("isOnlineOnly")
    val isOnlineOnly: Boolean?,
    @SerializedName("bonusValue")
    val bonusValue: Int?,
    @SerializedName("wobblers")
    val wobblers: Wobblers?,
    var isFavorite: Boolean = false,

    @SerializedName("vendorWobbler")
    val vendorWobbler: VendorWobbler?,

    // SKUs available online (isOnline == 1)
    val skusOnline: List<Sku>? = skus?.filter { it.isOnline == 1 },

    var selected: Boolean? = null,

    var selectedSkuId: Int? = null
)
fun ProductCardResponse.mapToProductWidget(): ProductWidgetResponse {
    // Collects each SKU's first size translation and skips SKUs with no translation or an empty
    // one; for example, translations ["S"], [], ["M"] give ["S", "M"], and duplicates are kept.
    val listOfSizeSkufilter = mutableListOf<String>()
    skus?.forEach {
       val string = it.sizeTranslations?.firstOrNull()?.value ?: ""
        if (string.isNotEmpty()) {
            listOfSizeSkufilter.add(string)
        }
    }
    // These locals shadow the receiver's properties with the same values, so the constructor calls
    // below can pass them by name.
    val firstPrice = firstPrice
    val salePrice = salePrice
    val id = id
    val imagesUrl = imagesUrl?.firstOrNull()
    val name = name
    val shortName = shortName
    val brandName = brand?.name ?: ""
    val url = url
    // Takes the id of the first SKU only, and is null when skus is null or empty.
    val skuId = skus?.map { it.skuId }?.firstOrNull()
    val isFavorite = isFavorite
    val isHit = wobblers?.isHit
    val discountValue = wobblers?.discountValue
    val isNew = wobblers?.isNew
    val isOfflineOnly = wobblers?.isOfflineOnly
    val isOnlineOnly = wobblers?.isOnlineOnly
    val discountWobbler = wobblers?.isSale
    val isOutOfStock = wobblers?.isOutOfStock
    // Built even when wobblers is null, in which case every field is null rather than the whole
    // object.
    val custom = WidgetCustom(
        wobblers?.custom?.title,
        wobblers?.custom?.appearance,
        wobblers?.custom?.style,
        wobblers?.custom?.showWith
    )
    val appearance = WidgetAppearance(wobblers?.appearance?.onlineOnly, wobblers?.appearance?.offlineOnly)
    // The arguments are positional, so their order must match the WidgetWobblers constructor;
    // isSale goes in the slot after isOutOfStock.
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
    // Also positional: reordering either parameter list silently swaps values of the same type,
    // such as firstPrice and salePrice.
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
