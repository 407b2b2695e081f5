/*
 * Describes one delivery option for a chosen city, with its cost text, payment and index flags,
 * and its extra info lines.
 */
package com.vallaren.md_fashion.data.remote.dto.order.orderCity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field is nullable, so callers must handle a missing status, flag, title or info list.
 */
data class DataX(
    @SerializedName("cityRefId")
    val cityRefId: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("hasIndex")
    val hasIndex: Boolean?,
    @SerializedName("needPayment")
    val needPayment: Boolean?,
    @SerializedName("info")
    val info: ArrayList<String>?,
    @SerializedName("costString")
    val costString: String?
)
