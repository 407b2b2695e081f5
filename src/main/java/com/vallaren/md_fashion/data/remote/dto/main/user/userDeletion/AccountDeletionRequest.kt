package com.vallaren.md_fashion.data.remote.dto.main.user.userDeletion

import com.google.gson.annotations.SerializedName

/**
 * The reason the user gave for deleting the account.
 */
data class AccountDeletionRequest(
    @SerializedName("reason")
    val reason: String?
)
