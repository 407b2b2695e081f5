/*
 * Holds the cart quantity limit, its error text and info messages from JSON; Gson fills each
 * nullable field by its SerializedName key.
 */
package com.vallaren.md_fashion.data.remote.dto.login.config

import com.google.gson.annotations.SerializedName

data class Cart(

    @SerializedName("max_quantity")
    val maxQuantity: Int?,

    @SerializedName("max_quantity_error_message")
    val maxQuantityErrorMessage: String?,

    @SerializedName("customCartInfoMessage")
    val customCartInfoMessage: String?,

    @SerializedName("customCartInfoNoAuthMessage")
    val customCartInfoNoAuthMessage: String?
)
