/*
 * Realm-stored single count, read as FilterObjectDb.countObject.
 */
package com.vallaren.md_fashion.data.local.filter

import io.realm.RealmObject

open class FilterCountDb(
    count: Int = 0
) : RealmObject() {

    var count : Int = count
}
