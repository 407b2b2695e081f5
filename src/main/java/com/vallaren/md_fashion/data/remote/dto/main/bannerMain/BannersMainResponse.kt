/*
 * Describes a main-screen banner that Gson fills from JSON, with @Expose marking each field for
 * Gson when exposure filtering is on. durationValue turns the raw duration into the length the
 * banner actually uses.
 */
package com.vallaren.md_fashion.data.remote.dto.main.bannerMain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BannersMainResponse(
    @Expose
    @SerializedName("key")
    var key: String,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String,
    @Expose
    @SerializedName("videoUrl")
    var videoUrl: String,
    @Expose
    @SerializedName("routeType")
    var routeType: String,
    @Expose
    @SerializedName("route")
    var route: String,
    @Expose
    @SerializedName("duration")
    var duration: Int,
) {
    // Without a positive duration, image banners default to 4 and video banners to 15.
    val durationValue: Int get() {
        // For example, a duration of 0 with an empty videoUrl gives 4, the same with a video gives
        // 15, and 7 is returned unchanged.
        return if (duration <= 0) { if (videoUrl.isEmpty()) 4 else 15 } else duration
    }
}
