/*
 * Realm-stored root of one filter result, holding the filter items, sorting options, and optional
 * count and pagination objects that mapToFilterResponse turns into a FilterResponse.
 */
package com.vallaren.md_fashion.data.local.filter

import io.realm.RealmList
import io.realm.RealmObject

open class FilterObjectDb (

    filterList:RealmList<FilterItemDb> = RealmList<FilterItemDb>(),
    countObject:FilterCountDb? = null,
    paginationObject:PaginationDb? = null,
    sortingList:RealmList<SortingItemDb> = RealmList<SortingItemDb>()

):RealmObject(){

    var filterList : RealmList<FilterItemDb> = filterList
    /**
     * A null value here is mapped as count 0.
     */
    var countObject : FilterCountDb? = countObject
    var paginationObject  : PaginationDb? = paginationObject
    var sortingList : RealmList<SortingItemDb> = sortingList

}
