/*
 * Wraps a list of per-field registration errors found under the JSON key "data".
 */
package com.vallaren.md_fashion.data.remote.dto.login.registration

import com.google.gson.annotations.SerializedName

data class RegistrationErrorListResponse(
    @SerializedName("data") val data: List<RegistrationResponse>
)
