/*
 * Tests the A-Z brand list reached from Home through the brand screen, and the favourite-brand
 * calls behind its checkboxes, against the local stub server. womanBrands derives the expected
 * list from the server's seed: every brand that has a product in the woman menu, once each,
 * ordered by name. openAllBrands walks Home, BrandFragment and AllBrandFragment, and returns only
 * once the list holds that many rows. row forces a full layout so that any brand's row can be
 * found by its name. Guest and signed-in behaviour are covered in separate tests, and the
 * DataManager calls are checked by their HTTP codes.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllBrandFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /** The woman menu's brands as the seed has them, by name. */
    private fun womanBrands() = server.shop.productsOfGender(server.shop.gendersById.getValue("woman"))
        .map { server.shop.brandsById.getValue(it.brand) }.distinct().sortedBy { it.name }

    /** Home's "show more" of the top brands opens the brand screen, whose "all brands" opens the A-Z list. */
    private fun openAllBrands(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.waitFor<HomeFragment>()
        home.showTopBrands(emptyList())
        home.requireView().findViewById<View>(R.id.tvTopBrandsSecondHeaderShowMore).performClick()
        main.waitFor<BrandFragment>().requireView().findViewById<View>(R.id.btAllBrand).performClick()
        val rv = main.waitFor<AllBrandFragment>().requireView().findViewById<RecyclerView>(R.id.rvAllBrand)
        // Requires both the full item count and at least one attached child, so the later row
        // lookups have views to search.
        assertTrue(LocalBackend.idleUntil { (rv.adapter?.itemCount ?: 0) == womanBrands().size && rv.childCount > 0 })
        return main to rv
    }

    private fun RecyclerView.row(name: String): View {
        // RecyclerView attaches children only for rows inside its bounds, so a layout 100_000
        // pixels tall attaches every row before the search; first throws when no row shows name.
        measure(0, 0); layout(0, 0, 1080, 100_000)
        return (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tvNameTopBrand).text == name }
    }

    @Test
    fun allBrandsAreSectionedByFirstLetterAndABrandOpensItsCatalog() {
        val (main, rv) = openAllBrands()
        // Lays the list out tall for the same reason as row, so childCount covers every brand.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100_000)
        val names = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvNameTopBrand).text.toString() }
        assertEquals(womanBrands().map { it.name }, names)
        // A header's room sits above the first brand of each letter only.
        val headed = (0 until rv.childCount).filter { rv.layoutManager!!.getTopDecorationHeight(rv.getChildAt(it)) > 0 }.map { names[it] }
        // Brand names are grouped by first character in list order. For Alpha, Atlas and Bravo the
        // groups are A and B, so the headed rows must be Alpha and Bravo.
        assertEquals(names.groupBy { it.first() }.values.map { it.first() }, headed)

        val brand = womanBrands().first()
        rv.row(brand.name).performClick()
        val catalog = main.waitFor<CatalogFragment>()
        // The catalog is opened with a brand URL built from the brand's slug and the woman menu.
        assertEquals("/brand/${brand.slug}/woman/", catalog.requireArguments().getString("catalog_of_product_url"))
        // Its products: the first page of them, and their number.
        val products = server.shop.productsOfGender(server.shop.gendersById.getValue("woman")).count { it.brand == brand.id }
        val grid = catalog.requireView().findViewById<RecyclerView>(R.id.gvCardProduct)
        // The first page holds at most 6 products: if the brand has 8, the grid shows 6; if it has
        // 4, it shows 4.
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == minOf(products, 6) })
        // The count label must start with the brand's full product count followed by a space, not
        // with the size of the page.
        assertTrue(catalog.requireView().findViewById<android.widget.TextView>(R.id.tvProductSize).text.startsWith("$products "))
    }

    @Test
    fun favouriteCallsAnswerUnauthorisedForAGuestAndNotFoundForAnUnknownBrand() {
        val brand = womanBrands()[0].id
        // Before sign-in the DataManager has no token, and both favourite calls must be answered
        // with 401.
        assertEquals(401, dataManager.addFavoriteBrand(brand).blockingGet().code())
        assertEquals(401, dataManager.deleteFavoriteBrand(brand).blockingGet().code())
        LocalBackend.signIn(dataManager, "+380507770044")
        // Brand id 9999 is expected to be absent from the seed, so both calls get 404 even when
        // signed in.
        assertEquals(404, dataManager.addFavoriteBrand(9999).blockingGet().code())
        assertEquals(404, dataManager.deleteFavoriteBrand(9999).blockingGet().code())
        // The refused calls must not have added anything to the list.
        assertEquals(emptyList<Any>(), dataManager.getFavoriteBrand("woman").blockingGet())
    }

    @Test
    fun signedInAFavouriteMarkAndUnmarkReachTheServersList() {
        LocalBackend.signIn(dataManager, "+380507770011")
        val (_, rv) = openAllBrands()
        val brand = womanBrands()[1]
        fun favourites() = dataManager.getFavoriteBrand("woman").blockingGet().map { it.name }

        rv.row(brand.name).findViewById<View>(R.id.cbFavorite).performClick()
        // The server's list must hold exactly this one brand.
        assertTrue(LocalBackend.idleUntil { favourites() == listOf(brand.name) })
        // The list reloads with the mark, and a tap on the checked box takes it off.
        assertTrue(LocalBackend.idleUntil { rv.row(brand.name).findViewById<android.widget.CheckBox>(R.id.cbFavorite).isChecked })
        rv.row(brand.name).findViewById<View>(R.id.cbFavorite).performClick()
        assertTrue(LocalBackend.idleUntil { favourites().isEmpty() })
    }

    @Test
    fun signedOutAFavouriteTapAsksToSignInAndSendsNothing() {
        val (main, rv) = openAllBrands()
        rv.row(womanBrands()[0].name).findViewById<View>(R.id.cbFavorite).performClick()
        // The sign-in prompt is detected by ivCancel being shown anywhere in the activity's
        // window; findViewById is null until it exists, hence the comparison with true.
        assertTrue(LocalBackend.idleUntil { main.window.decorView.findViewById<View>(R.id.ivCancel)?.isShown == true })
        // The box must stay unchecked when the tap is refused.
        assertEquals(false, rv.row(womanBrands()[0].name).findViewById<android.widget.CheckBox>(R.id.cbFavorite).isChecked)
    }
}
