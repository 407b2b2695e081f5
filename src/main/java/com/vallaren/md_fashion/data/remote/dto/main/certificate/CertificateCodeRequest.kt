/*
 * Gson request body that sends a certificate string together with a list of order-create Product
 * entries, under the keys certificate and products.
 */
package com.vallaren.md_fashion.data.remote.dto.main.certificate

import com.google.gson.annotations.SerializedName
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product

data class CertificateCodeRequest(
    @SerializedName("certificate")
    val certificate: String,
    @SerializedName("products")
    val products: List<Product>
)
