/*
 * Gson fills this welcome banner; the JSON key "key" goes into str, and each property starts as an
 * empty string.
 */
package com.vallaren.md_fashion.data.remote.dto.login

import com.google.gson.annotations.SerializedName

class WellcomBannerResponse {

	@SerializedName("key")
	var str: String = ""

	@SerializedName("imageUrl")
	var imageUrl: String = ""

	@SerializedName("routeType")
	var routeType: String = ""

	@SerializedName("route")
	var route: String = ""
}
