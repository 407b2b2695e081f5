/*
 * Realm-stored favorite entry for a SKU; the primary key is sistemTime, so the same product id may
 * repeat.
 */
package com.vallaren.md_fashion.data.local.productFavorite

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ProductFavoriteDb(
    var id: String = "",
    var skuId: String = "",
    var skuName: String = "",
    @PrimaryKey
    var sistemTime: Long = 0L
) : RealmObject()
