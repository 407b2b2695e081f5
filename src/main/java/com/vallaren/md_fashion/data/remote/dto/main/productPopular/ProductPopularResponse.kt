/*
 * Gson model for one popular product: id, SKU, name, badge flags, first and sale prices, image and
 * link. Every JSON field is nullable, so a missing key stays null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productPopular

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductPopularResponse {
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("skuId")
    var skuId: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("wobblers")
    var wobblers: com.vallaren.md_fashion.data.remote.dto.main.productNew.Wobblers? = null

    @Expose
    @SerializedName("firstPrice")
    var firstPrice: Int? = null

    @Expose
    @SerializedName("salePrice")
    var salePrice: Int? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null
    var isFavorites = false
}
