/*
 * Gson-mapped certificate entry from the basket total response; each field is nullable, so a
 * missing JSON key leaves null.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm

import com.google.gson.annotations.SerializedName

data class Certificates(
    @SerializedName("serialNumber")
    val serialNumber:String?,
    @SerializedName("amount")
    val amount:Int?,
    @SerializedName("label")
    val label:String?,
)
