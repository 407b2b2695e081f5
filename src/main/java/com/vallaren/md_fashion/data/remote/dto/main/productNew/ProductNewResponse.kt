/*
 * Gson model of one new-product entry, with prices, links, badge flags and a local favorite
 * marker.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productNew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductNewResponse(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("skuId")
    var skuId: Int? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @Expose
    @SerializedName("firstPrice")
    var firstPrice: Int? = null,

    @Expose
    @SerializedName("salePrice")
    var salePrice: Int? = null,

    @Expose
    @SerializedName("url")
    var url: String? = null,

    @Expose
    @SerializedName("wobblers")
    var wobblers: com.vallaren.md_fashion.data.remote.dto.main.productNew.Wobblers? = null,

    var isFavorites: Boolean = false
)
