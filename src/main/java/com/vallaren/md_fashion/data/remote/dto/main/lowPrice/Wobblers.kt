/*
 * Carries a product's discount value and badge flags, parsed by Gson from the parent's wobblers
 * object.
 */
package com.vallaren.md_fashion.data.remote.dto.main.lowPrice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each flag is a nullable Boolean, so a key missing from the JSON gives null, which is distinct
 * from false.
 */
data class Wobblers(
    @SerializedName("discountValue")
    val discountValue: Int?,

    @SerializedName("isHit")
    val isHit: Boolean?,

    @SerializedName("isNew")
    val isNew: Boolean?,  // новое поступление

    @SerializedName("isOutOfStock")
    val isOutOfStock: Boolean?,

    @SerializedName("isSale")
    val isSale: Boolean?             // скидка
) : Serializable
