package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without running its constructor, because not every parameter has a
 * default, so skusOnline comes out null and isFavorite false rather than their defaults. When the
 * constructor does run, skusOnline is filtered once from skus. Reassigning skus, or calling
 * copy(skus = ...), keeps the old skusOnline unless it is passed in as well.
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
