/*
 * Gson maps the user profile into this class, reading the snake_case name keys into camelCase
 * properties, and any absent key leaves its field null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.user.userProfile

import com.google.gson.annotations.SerializedName

data class UserProdfileResponse(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("middle_name")
    val middleName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?
)
