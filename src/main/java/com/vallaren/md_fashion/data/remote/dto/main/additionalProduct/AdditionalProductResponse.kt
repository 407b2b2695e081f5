/*
 * Gson maps one product's JSON into nullable properties, some of them nested objects. firstPrice,
 * isAvailable, isFavorites and skuId are var, so they can change after parsing. isFavorites and
 * skuId carry no SerializedName, so Gson matches them by their own names. fullTitle builds display
 * text from brand and shortName each time it is read.
 */
package com.vallaren.md_fashion.data.remote.dto.main.additionalProduct

import android.text.Spanned

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.Wobblers
import com.vallaren.md_fashion.utils.HelperUtils

import java.io.Serializable
import java.util.Locale

data class AdditionalProductResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("article")
    val article: String?,
    @SerializedName("brand")
    val brand: Brand?,
    @SerializedName("color")
    val color: Color?,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("firstPrice")
    var firstPrice: Int?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("skus")
    val skus: List<Sku>?,
    @SerializedName("wobblers")
    val wobblers: Wobblers?,
    @SerializedName("isAvailable")
    var isAvailable: Int?,
    @SerializedName("vendorId")
    val vendorId: String?,
    var isFavorites: Boolean = false,
    var skuId: Int?,
): Serializable {
    // Bold brand name followed by the short name with a lowercased first letter
    val fullTitle: Spanned
        get() {
            var title = shortName ?: ""
            val brand = brand?.name ?: ""
            // With no brand, the short name goes through unchanged, with no bold prefix and its
            // first letter kept.
            if (brand.isEmpty()) {
                return HelperUtils.staticInfoHtmlToText(title)
            }
            val wrapBrand = "<b>${brand}</b> "
            // The guard is needed because title[0] throws on an empty string; an empty title
            // yields just the bold brand and a space.
            if (title.isNotEmpty()) {
                // Lowercasing follows the device locale. For example, brand "Brand" and shortName
                // "Summer Dress" become "<b>Brand</b> summer Dress" before conversion.
                title = title[0].lowercase(Locale.getDefault()) + title.substring(1)
            }
            return HelperUtils.staticInfoHtmlToText(wrapBrand + title)
        }
}
