/*
 * Gson maps product-card badge flags, a discount value and nested custom and appearance objects
 * from JSON.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable, so an absent flag reads as null, not false.
 */
data class Wobblers (

	@SerializedName("isOutOfStock") val isOutOfStock : Boolean?,
	@SerializedName("isSale") val isSale : Boolean?,
	@SerializedName("isHit") val isHit : Boolean?,
	@SerializedName("isNew") val isNew : Boolean?,
	@SerializedName("isOnlineOnly") val isOnlineOnly : Boolean?,
	@SerializedName("isOfflineOnly") val isOfflineOnly : Boolean?,
	@SerializedName("discountValue") val discountValue : Int?,
	@SerializedName("custom") val custom : Custom?,
	@SerializedName("appearance") val appearance : Appearance?
)
