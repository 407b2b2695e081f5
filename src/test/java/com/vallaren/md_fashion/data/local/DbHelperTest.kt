/*
 * Checks DbHelper's local tables for the basket, favourites and viewed history. The Realm store
 * starts empty in each test. Each test writes rows and then reads them back, checking the order
 * and how rows are replaced or deleted.
 */
package com.vallaren.md_fashion.data.local

import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.local.productHistory.ProductUserViewedDb
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketItemResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbHelperTest {
    private lateinit var db: DbHelper

    @Before
    fun setUp() {
        // App.onCreate has given Realm this test's application: an empty store.
        db = DbHelper()
    }

    @Test
    fun basketRowsAreReplacedByTheServerList() {
        db.saveProductBasketDb(ProductBasketDb("p0", "10", "S", 1L, "v0"))
        db.saveProductBasketDb(ProductBasketDb("p0", "11", "M", 2L, "v0"))
        assertEquals(2, db.getProductBasketDbSize())

        // The server list replaces every basket row. Sku 21 becomes skuId "21", and the product
        // and vendor ids are copied as given.
        db.saveItemsBasketDb(listOf(BasketItemResponse(21, "L", "p1", "v1"), BasketItemResponse(22, "XL", "p2", "v2")))
        val rows = db.getListProductBasketDb()
        assertEquals(listOf("21", "22"), rows.map { it.skuId })
        assertEquals(listOf("p1", "p2"), rows.map { it.id })
        assertEquals(listOf("v1", "v2"), rows.map { it.vendor_id })

        // An empty server list leaves no rows at all.
        db.saveItemsBasketDb(emptyList())
        assertEquals(0, db.getProductBasketDbSize())
    }

    @Test
    fun favouritesKeepEveryProductInOrderAndDeleteBySku() {
        db.saveProductFavoriteDb(ProductFavoriteDb("p2", "20", "", 200L))
        db.saveProductFavoriteDb(ProductFavoriteDb("p1", "10", "", 100L))
        db.saveProductFavoriteDb(ProductFavoriteDb("p1", "11", "", 300L))
        // The order follows the long field, 100, 200 and 300, not the order of insertion. Two skus
        // of the same product are both kept.
        assertEquals(listOf("10", "20", "11"), db.getProductFavoriteDb().map { it.skuId })
        // Counts rows by product id, so p1 with skus 10 and 11 gives 2.
        assertEquals(2, db.getProductFavoriteDbSizeById("p1"))

        // Deletes by sku. Deleting by product id, two lines below, removes both p1 rows in one
        // call.
        db.dellProductFavoriteDb("20")
        assertEquals(setOf("10", "11"), db.getSelectFavoriteSkuDb())
        db.dellProductFavoriteDbFromId("p1")
        assertEquals(0, db.getProductFavoriteDbSize())
    }

    @Test
    fun viewedHistoryIsNewestFirst() {
        db.saveProductHistoryDb(ProductUserViewedDb("a", "1", 1L))
        db.saveProductHistoryDb(ProductUserViewedDb("b", "2", 3L))
        db.saveProductHistoryDb(ProductUserViewedDb("a", "1", 2L))
        // The list is ordered by the long field, largest first: 3, 2, 1. A product viewed twice
        // appears twice.
        assertEquals(listOf("b", "a", "a"), db.getProductHistoryProductIdListDb())

        // Deleting by product id removes every row for "a", both views included.
        db.dellProductUserViewedDb("a")
        assertEquals(listOf("b"), db.getProductHistoryDb().map { it.idProduct })
    }
}
