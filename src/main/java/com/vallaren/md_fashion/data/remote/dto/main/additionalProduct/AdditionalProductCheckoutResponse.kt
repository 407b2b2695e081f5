/*
 * Pairs a title with a list of additional products from JSON; it is Serializable, and so is each
 * product class, so it can be passed whole.
 */
package com.vallaren.md_fashion.data.remote.dto.main.additionalProduct

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalProductCheckoutResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("products")
    val products: List<AdditionalProductResponse>?
): Serializable
