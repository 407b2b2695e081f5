/*
 * Request body of five nullable flags; only newsSubscriber and unsubscribed are var, so just those
 * two can change after construction.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @SerializedName("newsSubscriber")
    var newsSubscriber: Boolean?,
    @SerializedName("unsubscribed")
    var unsubscribed: Boolean?,
    @SerializedName("man")
    val man: Boolean?,
    @SerializedName("woman")
    val woman: Boolean?,
    @SerializedName("children")
    val children: Boolean?
)
