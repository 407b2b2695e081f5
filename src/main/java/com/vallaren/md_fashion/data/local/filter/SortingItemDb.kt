/*
 * Realm-stored sorting option, copied as title, value and selected into SortingItemResponse.
 */
package com.vallaren.md_fashion.data.local.filter

import io.realm.RealmObject

open class SortingItemDb(
    title:String = "",
    value:String = "",
    selected:Boolean = false
):RealmObject() {

    var  title : String = title
    var value : String = value
    var selected   : Boolean = selected

}
