/*
 * Holds one product of a product widget as parsed by Gson, with every field nullable, and derives
 * a styled display title from brand and short name; isFavorites is the only mutable field.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productWidget

import android.text.Spanned
import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.utils.HelperUtils
import java.util.Locale

data class ProductWidgetResponse(
    @SerializedName("firstPrice")
    val firstPrice: Int?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("salePrice")
    val salePrice: Int?,
    @SerializedName("skuId")
    val skuId: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("wobblers")
    val wobblers: Wobblers?,
    @SerializedName("skus")
    val skus: List<String>?,
    var isFavorites: Boolean = false,
) {
    /**
     * Rebuilt on every read, and a null brand or short name counts as empty.
     */
    val fullTitle: Spanned
        get() {
            var shortName = this.shortName.orEmpty()
            val brand = (this.brand ?: "")

            return if (brand.isEmpty()) HelperUtils.staticInfoHtmlToText(shortName)
            else {
                val boldName = "<b>$brand</b>"
                // The empty check guards shortName[0]; e.g. brand "Acme" and short name "Red
                // dress" give "<b>Acme</b> red dress", lowercased with the device's default
                // locale.
                shortName =
                    if (shortName.isNotEmpty()) shortName[0].lowercase(Locale.getDefault()) + shortName.substring(
                        1
                    ) else shortName
                HelperUtils.staticInfoHtmlToText("$boldName $shortName")
            }
        }
}
