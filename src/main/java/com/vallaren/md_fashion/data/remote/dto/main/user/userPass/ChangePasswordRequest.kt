package com.vallaren.md_fashion.data.remote.dto.main.user.userPass

import com.google.gson.annotations.SerializedName

/**
 * The keys are the field names a 422 reply uses: "current" and "new".
 */
data class ChangePasswordRequest(
    @SerializedName("current")
    val current: String?,
    @SerializedName("new")
    val new: String?
)
