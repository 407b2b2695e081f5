/*
 * Realm-stored pagination state; its 0 defaults match the fallback used when mapping a missing
 * object.
 */
package com.vallaren.md_fashion.data.local.filter

import io.realm.RealmObject

open class PaginationDb (
    totalCount:Int = 0,
    pageCount:Int = 0,
    currentPage:Int = 0,
    perPage:Int = 0
):RealmObject(){

    var totalCount : Int = totalCount
    var pageCount : Int = pageCount
    var currentPage : Int = currentPage
    var perPage : Int = perPage

}
