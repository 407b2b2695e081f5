/*
 * Holds vendor label data that Gson reads for a product card; every field is nullable, so absent
 * keys give null.
 */
package com.vallaren.md_fashion.data.remote.dto.main.productCard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VendorWobbler(
	@SerializedName("isMDProduct") val isMDProduct : Boolean?,
	@SerializedName("title") val title : String?,
	@SerializedName("productIconHint") val productIconHint : String?,
	@SerializedName("productIconHintArray") val productIconHintArray : List<IconHintArrayItem>?
): Serializable
