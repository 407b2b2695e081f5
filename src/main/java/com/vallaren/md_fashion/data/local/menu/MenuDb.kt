/*
 * Realm-stored menu entry keyed by id, carrying its name, a list of attribute id strings and a
 * looks-availability flag.
 */
package com.vallaren.md_fashion.data.local.menu

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MenuDb(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var attributeIdsList: RealmList<String> = RealmList(),
    var isAvailableForLooks: Boolean = false,
) : RealmObject()
