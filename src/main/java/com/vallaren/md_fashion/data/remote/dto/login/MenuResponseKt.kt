/*
 * Converts a parsed menu entry into its Realm form, replacing null text with empty strings and a
 * null flag with false.
 */
@file:JvmName("MenuResponseKt")

package com.vallaren.md_fashion.data.remote.dto.login

import com.vallaren.md_fashion.data.local.menu.MenuDb
import io.realm.RealmList

fun MenuResponse.mapToMenuDb(): MenuDb {
    // Each attribute id becomes a string, so [3, 7] is stored as "3", "7"; a null list gives an
    // empty RealmList.
    val attributeIdsListDb = RealmList<String>().apply {
        attributeIdsList?.let { list ->
            addAll(list.map { it.toString() })
        }
    }

    return MenuDb(
        id = this.id.orEmpty(),
        name = this.name.orEmpty(),
        attributeIdsList = attributeIdsListDb,
        isAvailableForLooks = this.isAvailableForLooks ?: false
    )
}
