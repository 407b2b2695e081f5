/*
 * Bundles a title, a clickable flag and an optional size list.
 */
package com.vallaren.md_fashion.data.remote.dto.main.filter.filterList

data class SizeFilterRvObject(
    val isClickable: Boolean = true,
    val title: String = "",
    val list: ArrayList<SizeOption>?
)
