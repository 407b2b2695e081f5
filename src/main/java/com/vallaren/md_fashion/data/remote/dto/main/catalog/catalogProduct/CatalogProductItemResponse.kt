/*
 * Gson maps each catalog product JSON object into CatalogProductItemResponse, with every server
 * field nullable and isFavorite kept as a mutable flag that defaults to false. Two computed
 * properties build a display title from the product title and the brand title reached through
 * specifications, and they recompute it on every read. allTitle yields plain text, while fullTitle
 * marks the brand bold and passes the markup to HelperUtils.staticInfoHtmlToText to get a Spanned.
 * Both fall back to the bare title when there is no brand, and to an empty string when both are
 * missing.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import android.text.Spanned
import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.utils.HelperUtils
import java.util.Locale

data class CatalogProductItemResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("firstPrice") val firstPrice: Int?,
    @SerializedName("firstPriceLabel") val firstPriceLabel: String?,
    @SerializedName("salePrice") val salePrice: Int?,
    @SerializedName("salePriceLabel") val salePriceLabel: String?,
    @SerializedName("discountPercentage") val discountPercentage: Int?,
    @SerializedName("vendorId") val vendorId: String?,
    @SerializedName("vendorCode") val vendorCode: String?,
    @SerializedName("viewLayout") val viewLayout: String?,
    @SerializedName("isAvailable") val isAvailable: Boolean?,
    @SerializedName("isOutOfStock") val isOutOfStock: Boolean?,
    @SerializedName("wobblers") val wobblers: List<String>?,
    @SerializedName("appearance") val appearance: CatalogAppearance?,
    @SerializedName("customWobblers") val customWobblers: CatalogCustomWobblers?,
    @SerializedName("catalogImages") val catalogImages: CatalogImagesResponse?,
    @SerializedName("skusList") val skusList: List<CatalogSkuItemResponse>?,
    var isFavorite: Boolean = false,
    @SerializedName("specifications") var specifications: CatalogSpecificationsResponse?,
) {

    val allTitle: String get() {

        val productTitleName = title ?: ""
        val productBrandName = specifications?.brand?.title ?: ""

        // An empty brand title counts as no brand, so both "" and null take the else branch.
        return when {
            productBrandName.isNotEmpty() -> {
                buildString {
                    append(productBrandName)
                    // With brand "Nike" and title "Running shoes" the result is "Nike running
                    // shoes"; a null title still leaves the trailing space, giving "Nike ".
                    append(' ')
                    // After the brand name the title continues in lower case
                    append(productTitleName.replaceFirstChar { it.lowercase(Locale.getDefault()) })
                }
            }

            else -> productTitleName
        }
    }

    /**
     * Same text as allTitle, but the brand is bold and the whole string goes through the HTML
     * parser.
     */
    val fullTitle: Spanned get() {
        val productTitleName = title ?: ""
        val productBrandName = specifications?.brand?.title ?: ""

        return HelperUtils.staticInfoHtmlToText(
            when {
                productBrandName.isNotEmpty() -> buildString {
                    append("<b>")
                    append(productBrandName)
                    // The space comes after the closing tag, so it is not bold.
                    append("</b> ")
                    append(productTitleName.replaceFirstChar { it.lowercase(Locale.getDefault()) })
                }

                else -> productTitleName
            }
        )
    }
}
