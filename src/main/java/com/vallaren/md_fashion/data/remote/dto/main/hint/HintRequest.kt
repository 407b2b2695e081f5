package com.vallaren.md_fashion.data.remote.dto.main.hint

import com.google.gson.annotations.SerializedName

/**
 * The keys are snake_case; a 422 reply names the rejected field with the same key.
 */
data class HintRequest(
    @SerializedName("sku_id")
    val skuId: Int?,
    @SerializedName("sender_name")
    val senderName: String?,
    @SerializedName("receiver_name")
    val receiverName: String?,
    @SerializedName("receiver_email")
    val receiverEmail: String?
)
