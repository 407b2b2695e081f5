/*
 * Request body listing the products, each a quantity and skuId pair.
 */
package com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus

import com.google.gson.annotations.SerializedName

data class CanUseBonusesRequest(
    @SerializedName("products")
    val products: List<Product>
)
