/*
 * Gson-mapped badge flags plus an integer discount value. Every field is nullable, so a missing
 * key reads as null rather than false or zero.
 */
package com.vallaren.md_fashion.data.remote.dto.main.favorites

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Wobblers(
    @SerializedName("discountValue")
    val discountValue: Int?,
    @SerializedName("isHit")
    val isHit: Boolean?,
    @SerializedName("isNew")
    val isNew: Boolean?,
    @SerializedName("isOutOfStock")
    val isOutOfStock: Boolean?,
    @SerializedName("isSale")
    val isSale: Boolean?
) : Serializable
