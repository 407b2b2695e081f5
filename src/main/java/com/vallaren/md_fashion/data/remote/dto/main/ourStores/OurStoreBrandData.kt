/*
 * A mutable name and id pair with a selection flag, all defaulted.
 */
package com.vallaren.md_fashion.data.remote.dto.main.ourStores

data class OurStoreBrandData(
    var name: String = "",
    var id: String = "",
    var isSelect: Boolean = false
)
