/*
 * Response model pairing two nullable news flags with a GenderData for man, woman and children;
 * any part missing in the JSON stays null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("man")
    val man: GenderData?,
    @SerializedName("newsSubscriber")
    val newsSubscriber: Boolean?,
    @SerializedName("unsubscribed")
    val unsubscribed: Boolean?,
    @SerializedName("woman")
    val woman: GenderData?,
    @SerializedName("children")
    val children: GenderData?
)
