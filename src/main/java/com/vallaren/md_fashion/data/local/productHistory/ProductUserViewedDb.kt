/*
 * Realm-stored record of a viewed product and SKU, keyed by sistemTime rather than by product id.
 */
package com.vallaren.md_fashion.data.local.productHistory

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ProductUserViewedDb(
    var idProduct: String = "",
    var skuId: String = "",
    @PrimaryKey
    var sistemTime: Long = 0L
) : RealmObject()
