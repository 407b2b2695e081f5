/*
 * Gson model of one entry in the response's position list, joining brand, color, size, a
 * club-program flag and nested ProductX details.
 */
package com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("brand")
    val brand: Brand,
    @SerializedName("color")
    val color: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("inClubProgram")
    val inClubProgram: Boolean,
    @SerializedName("product")
    val product: ProductX,
    @SerializedName("size")
    val size: String
)
