/*
 * Nullable badge flags (hit, new, sale, out of stock) that Gson fills from a product's "wobblers"
 * object. Null means the key was absent.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productPopular

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Wobblers {
    @Expose
    @SerializedName("isHit")
    var isHit: Boolean? = null

    @Expose
    @SerializedName("isNew")
    var isNew: Boolean? = null

    @Expose
    @SerializedName("isSale")
    var isSale: Boolean? = null

    @Expose
    @SerializedName("isOutOfStock")
    var isOutOfStock: Boolean? = null
}
