/*
 * Carries the single optional message from a registration email reply.
 */
package com.vallaren.md_fashion.data.remote.dto.login.registration

import com.google.gson.annotations.SerializedName

data class SendRegistrationEmailResponse(
    @SerializedName("message") val message: String?
)
