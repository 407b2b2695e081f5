/*
 * Runs DataManager against LocalBackend, one behaviour per test. The first test seeds the stored
 * filter and checks the catalog query built from it. The second fills the server cart and checks
 * that SplashPresenter copies it into the local basket. The third checks the SMS sign-in: first a
 * wrong code, then the right one.
 */
package com.vallaren.md_fashion.data

import android.net.Uri
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DataManager as the app's component wires it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    private val dataManager = DataManager()

    /**
     * Each value carries exactly one id in its value list, and the slug is reused as its title.
     */
    private fun value(slug: String, id: String, selected: Boolean) =
        FilterValueItemResponse(slug = slug, title = slug, selected = selected, count = 1, nested = false, children = null, extra = null, value = listOf(id))

    @Test
    fun catalogFilterUrlCarriesTheCatalogSelectedValuesSortingAndPage() {
        // Seeds two filters and two sortings. The "reset" entry holds id 10 unselected, brand
        // holds 5 selected and 7 unselected, and "price_asc" is the selected sorting.
        dataManager.mDbHelper.updateFilterObjectDb(
            listOf(
                FilterItemResponse("list", "reset", "", false, true, listOf(value("attributeValueIds", "10", false)), null, null, null),
                FilterItemResponse("list", "brand", "Brand", true, false, listOf(value("b5", "5", true), value("b7", "7", false)), null, null, null)
            ),
            count = 40,
            pagination = PaginationResponse(40, 2, 1, 20),
            sorting = listOf(SortingItemResponse("New", "new", false), SortingItemResponse("Cheap first", "price_asc", true))
        )
        // Adds id 7 to the brand filter by id, so it joins 5 in the query even though it was
        // seeded unselected.
        dataManager.addAttributeValue("brand", listOf("7"))

        val url = Uri.parse(dataManager.getFilterUrl(2, "filters"))
        // getQueryParameters keeps repeated keys in order. Here 10 comes from the reset entry, 5
        // from the selected brand value and 7 from the value just added.
        assertEquals(listOf("10", "5", "7"), url.getQueryParameters("attributeValueIds[]"))
        assertEquals("2", url.getQueryParameter("page"))
        // The sort comes from the sorting item flagged selected, "price_asc", not from the first
        // item, "new".
        assertEquals("price_asc", url.getQueryParameter("sort"))
        assertEquals("filters", url.getQueryParameter("expand"))

        // Removing 5 from brand leaves 10 from the other filter untouched, so the list shrinks
        // from three ids to two.
        dataManager.removeAttributeValue("brand", listOf("5"))
        assertEquals(listOf("10", "7"), Uri.parse(dataManager.getFilterUrl(1, "filters")).getQueryParameters("attributeValueIds[]"))
    }

    @Test
    fun basketSyncSavesTheServersItemsLocallyAndAnEmptyCartWipesThem() {
        LocalBackend.signIn(dataManager, "+380501112233")
        // This row exists only locally. The sync must drop it because the server cart does not
        // hold it.
        dataManager.saveProductBasketDb(ProductBasketDb("old", "1", "S", 1L, "v"))
        dataManager.addCartItem(100102).blockingGet()
        dataManager.addCartItem(100103).blockingGet()

        val presenter = SplashPresenter()
        presenter.updateProductInBasket()
        assertTrue(LocalBackend.idleUntil { dataManager.getListProductBasketDb().map { it.skuId } == listOf("100102", "100103") })
        // Both synced rows carry product id 1001, so each sku row stores its product's id, not its
        // own.
        assertEquals(listOf("1001", "1001"), dataManager.getListProductBasketDb().map { it.id })

        // Emptying the server cart and syncing again must leave the local basket with zero rows,
        // not keep the last synced list.
        dataManager.cleanCart().blockingGet()
        presenter.updateProductInBasket()
        assertTrue(LocalBackend.idleUntil { dataManager.getProductBasketDbSize() == 0 })
    }

    @Test
    fun aWrongSmsCodeGetsTheServersErrorAndTheRightOneAToken() {
        val phone = "+380671234567"
        dataManager.phone = phone
        assertEquals(202, dataManager.sendPhone(phone).blockingGet().code())
        val right = LocalBackend.server.lastSmsCode(phone)!!
        // This always picks a code that differs from the right one: "1111" when the right code is
        // "0000", and "0000" otherwise.
        val wrong = if (right == "0000") "1111" else "0000"

        val refused = dataManager.sendSms(wrong).blockingGet()
        assertEquals(422, refused.code())
        // The 422 body must parse into exactly one validation error, and that error must be on the
        // "code" field.
        assertEquals("code", refused.toValidationErrorList().single().field)

        val accepted = dataManager.sendSms(right).blockingGet()
        assertEquals(200, accepted.code())
        // The quotes are stripped first, so an empty JSON string in the body fails this check.
        assertTrue(accepted.body()!!.string().replace("\"", "").isNotEmpty())
    }
}
