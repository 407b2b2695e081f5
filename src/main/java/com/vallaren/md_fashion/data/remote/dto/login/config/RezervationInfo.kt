/*
 * Wraps the nullable reservationInfoText string Gson reads from the reservation section.
 */
package com.vallaren.md_fashion.data.remote.dto.login.config

import com.google.gson.annotations.SerializedName

data class RezervationInfo(

    @SerializedName("reservationInfoText")
    val reservationInfoText: String?
)
