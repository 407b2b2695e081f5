/*
 * Gson maps app configuration JSON into nullable cart, support-phone, reservation and delivery
 * sections, so any missing key leaves null.
 */
package com.vallaren.md_fashion.data.remote.dto.login.config

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(

    @SerializedName("cart")
    val cart: Cart?,

    @SerializedName("supportPhoneNumbers")
    val supportPhoneNumbers: List<String>?,

    @SerializedName("reservationInfo")
    val rezervationInfo: RezervationInfo?,

    @SerializedName("delivery")
    val delivery: Delivery?
)
