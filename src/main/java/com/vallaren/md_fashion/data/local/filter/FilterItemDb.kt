/*
 * Realm-stored form of one catalog filter: its type, slug, title, display flags, a raw values
 * string and three string lists describing the current selection; mapToFilterResponse copies each
 * field into a FilterItemResponse.
 */
package com.vallaren.md_fashion.data.local.filter

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin also emits the no-argument constructor Realm needs.
 */
open class FilterItemDb(
    type :String = "",
    slug:String = "",
    title:String = "",
    selected:Boolean = false,
    hidden:Boolean = false,
    values:String = "",
    selectAttributeValueIds:RealmList<String> = RealmList<String>(),
    selectAttributeTitle : RealmList<String> = RealmList<String>(),
    selectSlug :RealmList<String> = RealmList<String>()
): RealmObject() {

    var type :String = type
    var slug : String = slug
    var title : String = title
    var selected : Boolean = selected
    var hidden : Boolean = hidden
    var values : String = values
    var selectAttributeValueIds : RealmList<String> = selectAttributeValueIds
    var selectAttributeTitle : RealmList<String> = selectAttributeTitle
    var selectSlug : RealmList<String> = selectSlug

}
