/*
 * Badge flags for a new-product entry; all are nullable, and @Expose keeps each one when Gson
 * filters by exposure.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productNew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Wobblers(
    @Expose
    @SerializedName("isOutOfStock")
    var isOutOfStock: Boolean?,
    @Expose
    @SerializedName("isSale")
    var isSale: Boolean?,
    @Expose
    @SerializedName("isHit")
    var isHit: Boolean?,
    @Expose
    @SerializedName("isNew")
    var isNew: Boolean?
)
