/*
 * Carries page-level data for a catalog listing alongside its filters: heading, title and
 * description text, the hasNew, hasOutlet, hasPopular and hasSale flags, counts, and the nested
 * FilterData. Gson fills it from the JSON key named in each annotation, and every property is
 * read-only once parsed.
 */
package com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct

import com.google.gson.annotations.SerializedName

data class Filters(
    @SerializedName("categoryPathId")
    val categoryPathId: List<Int>,
    @SerializedName("description")
    val description: String,
    @SerializedName("filterData")
    val filterData: FilterData,
    @SerializedName("filterResetButton")
    val filterResetButton: String,
    @SerializedName("filterUrl")
    val filterUrl: String,
    @SerializedName("h1")
    val h1: String,
    @SerializedName("hasNew")
    val hasNew: Boolean,
    @SerializedName("hasOutlet")
    val hasOutlet: Boolean,
    @SerializedName("hasPopular")
    val hasPopular: Boolean,
    @SerializedName("hasSale")
    val hasSale: Boolean,
    @SerializedName("itemsOnPage")
    val itemsOnPage: Int,
    @SerializedName("shouldIndex")
    val shouldIndex: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("total")
    val total: Int,
    @SerializedName("userPrice")
    val userPrice: Boolean
)
