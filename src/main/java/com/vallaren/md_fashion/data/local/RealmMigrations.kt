/*
 * Upgrades a stored Realm database schema through a DynamicRealm, applying each version's changes
 * in ascending order. Each block checks the running version counter and advances it when done, so
 * a database at version 0 passes through every later block in one call, while one at version 3
 * runs only the last two. Later steps rely on earlier ones: the final step looks up the menu class
 * under the name it received in the step before.
 */
package com.vallaren.md_fashion.data.local

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class RealmMigrations : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // The local copy shadows the parameter so each block can advance it and hand over to the
        // next check.
        var oldVersion = oldVersion

        val schema = realm.schema

        // Version 0 to 1 carries no schema change; the bump only lets the later steps run.
        if (oldVersion == 0L) {
            oldVersion++
        }
        if (oldVersion == 1L) {
            // The !! throws if the class is missing. Re-keying on sistemTime assumes the values
            // already stored in that field are distinct.
            val productFavoriteDbSchema = schema.get("ProductFavoriteDb")!!
            productFavoriteDbSchema.removePrimaryKey().addPrimaryKey("sistemTime")

            val productBasketDbSchema = schema.get("ProductBasketDb")!!
            // Here sistemTime is created, given a distinct value per row and then made the key,
            // whereas the favorite class above must already have that field.
            var nextSistemTime = System.currentTimeMillis()
            // Worked example: a starting value of 1000 gives three rows the keys 1000, 1001 and
            // 1002, because the counter is incremented after each row is written.
            productBasketDbSchema.removePrimaryKey()
                .addField("sistemTime", Long::class.java)
                .transform { it.setLong("sistemTime", nextSistemTime++) }
                .addPrimaryKey("sistemTime")
            oldVersion++
        }
        if (oldVersion == 2L) {
            // The safe call skips the field when the class is absent, but the counter below still
            // advances.
            schema.get("ProductBasketDb")?.addField("vendor_id", String::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }
        if (oldVersion == 3L) {
            // None of the classes created in this step gets a primary key.
            val sortingItemDb = schema.create("SortingItemDb")
            sortingItemDb?.addField("title", String::class.java, FieldAttribute.REQUIRED)
                ?.addField("value", String::class.java, FieldAttribute.REQUIRED)
                ?.addField("selected", Boolean::class.java, FieldAttribute.REQUIRED)

            val paginationDb = schema.create("PaginationDb")
            paginationDb?.addField("totalCount", Int::class.java, FieldAttribute.REQUIRED)
                ?.addField("pageCount", Int::class.java, FieldAttribute.REQUIRED)
                ?.addField("currentPage", Int::class.java, FieldAttribute.REQUIRED)
                ?.addField("perPage", Int::class.java, FieldAttribute.REQUIRED)

            val filterCountDb = schema.create("FilterCountDb")
            filterCountDb?.addField("count", Int::class.java, FieldAttribute.REQUIRED)

            val filterItemDb = schema.create("FilterItemDb")
            filterItemDb?.addField("type", String::class.java, FieldAttribute.REQUIRED)
                ?.addField("slug", String::class.java, FieldAttribute.REQUIRED)
                ?.addField("title", String::class.java, FieldAttribute.REQUIRED)
                ?.addField("selected", Boolean::class.java, FieldAttribute.REQUIRED)
                ?.addField("hidden", Boolean::class.java, FieldAttribute.REQUIRED)
                ?.addField("values", String::class.java, FieldAttribute.REQUIRED)
                ?.addRealmListField("selectAttributeValueIds", String::class.java)
                ?.addRealmListField("selectAttributeTitle", String::class.java)
                ?.addRealmListField("selectSlug", String::class.java)

            // Created last because its link fields point at the four classes made just above.
            val filterObjectDb = schema.create("FilterObjectDb")
            if (filterObjectDb != null) {
                // Each reference field is added only when its target schema exists
                schema.get("FilterItemDb")?.let { filterObjectDb.addRealmListField("filterList", it) }
                schema.get("FilterCountDb")?.let { filterObjectDb.addRealmObjectField("countObject", it) }
                schema.get("PaginationDb")?.let { filterObjectDb.addRealmObjectField("paginationObject", it) }
                schema.get("SortingItemDb")?.let { filterObjectDb.addRealmListField("sortingList", it) }
            }


            // Renaming keeps the class's stored rows; from here on the class is reached only as
            // MenuDb.
            val menuDb = schema.get("MenuResponse")
            menuDb?.setClassName("MenuDb")
                ?.addRealmListField("attributeIdsList", String::class.java)

            oldVersion++
        }

        // This is the last step, so the counter is not advanced after it.
        if (oldVersion == 4L) {
            val menuDb = schema.get("MenuDb")
            menuDb?.addField("isAvailableForLooks", Boolean::class.java, FieldAttribute.REQUIRED)
        }
    }
}
