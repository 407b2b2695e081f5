/*
 * Tests the brand screen opened from Home's top-brands show-more link: its popular-brand row, its
 * segment list and its favourites button. The expected brands come from the stub server's seed for
 * the woman menu. rows waits until the adapter holds a minimum count, then lays the list out tall
 * enough to attach every row. Each test opens a new MainActivity with openBrandScreen and follows
 * taps into CatalogFragment or AllBrandFragment, checking the arguments passed and the names
 * shown.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.text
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
class BrandFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    private fun womanBrands() = server.shop.productsOfGender(server.shop.gendersById.getValue("woman"))
        .map { server.shop.brandsById.getValue(it.brand) }.distinct().sortedBy { it.name }

    private fun RecyclerView.rows(min: Int): List<View> {
        // Waits for at least min items; the 100_000-pixel layout that follows attaches every row
        // as a child, so childCount covers them all.
        assertTrue(LocalBackend.idleUntil { (adapter?.itemCount ?: 0) >= min })
        measure(0, 0); layout(0, 0, 1080, 100_000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun openBrandScreen(): Pair<MainActivity, BrandFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.waitFor<HomeFragment>()
        home.showTopBrands(emptyList())
        home.requireView().findViewById<View>(R.id.tvTopBrandsSecondHeaderShowMore).performClick()
        return main to main.waitFor()
    }

    @Test
    fun popularBrandsOpenTheirCatalogAndASegmentListsItsBrands() {
        val (main, brands) = openBrandScreen()
        val popular = womanBrands().filter { it.popular }
        val rows = brands.requireView().findViewById<RecyclerView>(R.id.rvPopularBrand).rows(popular.size)
        // The popular row must show the seed's popular brands in name order.
        assertEquals(popular.map { it.name }, rows.map { it.text(R.id.tvNamePopularBrand) })
        rows[0].performClick()
        assertEquals("/brand/${popular[0].slug}/woman/", main.waitFor<CatalogFragment>().requireArguments().getString("catalog_of_product_url"))

        // Pops the catalog to return to the brand screen, whose view the test goes on using.
        main.supportFragmentManager.popBackStack()
        val segment = brands.requireView().findViewById<RecyclerView>(R.id.rvBrandSegment).rows(1)[0]
        segment.performClick()
        val list = main.waitFor<AllBrandFragment>().requireView()
        // The first segment row is expected to be the premium segment.
        val premium = womanBrands().filter { it.segment == "premium" }.map { it.name }
        // The list's toolbar must take the segment's title.
        assertEquals(segment.text(R.id.tvSegmentTitle), list.text(R.id.tvTitleToolbarTitleBack))
        assertEquals(premium, list.findViewById<RecyclerView>(R.id.rvAllBrand).rows(premium.size).map { it.text(R.id.tvNameTopBrand) })
    }

    @Test
    fun signedInAPopularFavouriteShowsTheFavouritesButtonWhichListsIt() {
        LocalBackend.signIn(dataManager, "+380507770022")
        val (main, brands) = openBrandScreen()
        val view = brands.requireView()
        // Before any favourite is set, the favourites button is hidden.
        assertTrue(LocalBackend.idleUntil { view.findViewById<View>(R.id.clFavorite).visibility == View.GONE })
        val row = view.findViewById<RecyclerView>(R.id.rvPopularBrand).rows(1)[0]
        row.findViewById<View>(R.id.cbFavorite).performClick()
        assertTrue(LocalBackend.idleUntil { view.findViewById<View>(R.id.clFavorite).visibility == View.VISIBLE })
        // The button's label is the resource string formatted with a count of 1.
        assertEquals(brands.getString(R.string.brand_fragment_text_favorite_brands, "1"), view.text(R.id.tvFavorite))

        view.findViewById<View>(R.id.clFavorite).performClick()
        val list = main.waitFor<AllBrandFragment>().requireView().findViewById<RecyclerView>(R.id.rvAllBrand)
        // The favourites list must hold only the brand that was just marked.
        assertEquals(listOf(row.text(R.id.tvNamePopularBrand)), list.rows(1).map { it.text(R.id.tvNameTopBrand) })
    }
}
