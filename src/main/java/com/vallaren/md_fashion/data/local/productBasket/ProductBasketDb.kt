/*
 * Realm-stored basket entry for a SKU and vendor; sistemTime, not id, is the primary key, so rows
 * are unique per time value.
 */
package com.vallaren.md_fashion.data.local.productBasket

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ProductBasketDb(
    var id: String = "",
    var skuId: String = "",
    var skuName: String = "",
    @PrimaryKey
    var sistemTime: Long = 0L,
    var vendor_id: String = ""
) : RealmObject()
