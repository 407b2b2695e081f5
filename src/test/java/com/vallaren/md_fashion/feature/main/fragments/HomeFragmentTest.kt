/*
 * Tests the home screen against the local backend's home content: gender tabs, banners, looks, the
 * category strip, discount events, low-price favourites and basket adds from a look. home() builds
 * MainActivity, waits for the three menu tabs and advances the emulated clock past the tab's
 * delayed load. Each test then switches tabs, counts rows or clicks items. It identifies the
 * screen opened next by the URL in its arguments and pops the back stack to return. Guest basket
 * adds are checked in the local database, signed-in ones in the server cart.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.rowsAtLeast
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.fragments.catalog.DiscountsChildrenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.HomeArea
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /**
     * Polls until the adapter holds exactly n items and fails the test if it never does.
     */
    private fun RecyclerView.count(n: Int) = assertTrue(LocalBackend.idleUntil { adapter?.itemCount == n })

    /** Lets the gender tab's delayed load (250 ms on the emulated clock) start. */
    private fun afterTabDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun home(): Pair<MainActivity, HomeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.waitFor<HomeFragment>()
        // A tab count of 3 means the menu has loaded. The tab delay is waited out afterwards so
        // the first tab's content has started loading before any counting.
        assertTrue(LocalBackend.idleUntil { home.requireView().findViewById<TabLayout>(R.id.tlMenuHome).tabCount == 3 })
        afterTabDelay()
        return main to home
    }

    /** Opens the look of the current gender at [pos] and keeps only its first product selected. */
    private fun openLookWithFirstProduct(main: MainActivity, home: HomeFragment, pos: Int): View {
        // rowsAtLeast(pos + 1) makes sure the row exists before it is indexed.
        home.requireView().findViewById<RecyclerView>(R.id.rvLooks).rowsAtLeast(pos + 1)[pos].performClick()
        val look = main.waitFor<LookDetailsFragment>().requireView()
        val rows = look.findViewById<RecyclerView>(R.id.rvLookProducts).rowsAtLeast(2)
        // Clicking the checkbox of every row after the first is what leaves one product selected,
        // so the basket checks expect a single sku.
        rows.drop(1).forEach { it.findViewById<View>(R.id.cbSelected).performClick() }
        return look
    }

    @Test
    fun aStoredGenderTabThatTheMenuNoLongerHasFallsBackToTheFirst() {
        // Position 3 has no tab when the menu has three (0 to 2). Home must fall back to tab 0,
        // whose id is "woman".
        dataManager.setItemMenuSelectPos(3)
        home()
        assertEquals("woman", dataManager.menuItemSelectedId)
    }

    @Test
    fun genderSwitchChangesTheContentAndBannerLookAndDiscountLeadOn() {
        val (main, home) = home()
        val view = home.requireView()
        val banners = view.findViewById<RecyclerView>(R.id.rvBanners)
        val looks = view.findViewById<RecyclerView>(R.id.rvLooks)
        // The woman tab has 3 banners and 2 looks; the man tab below has 2 and 1.
        banners.count(3)
        looks.count(2)

        view.findViewById<TabLayout>(R.id.tlMenuHome).getTabAt(1)!!.select()
        afterTabDelay()
        banners.count(2)
        looks.count(1)
        assertEquals("man", dataManager.menuItemSelectedId)

        // The first man banner must open the jackets catalog; popping returns to home.
        home.clickBanner(0)
        assertEquals("/catalog/man/jackets/", main.waitFor<CatalogFragment>().requireArguments().getString("catalog_of_product_url"))
        main.supportFragmentManager.popBackStack()

        val look = openLookWithFirstProduct(main, home, 0)
        look.findViewById<View>(R.id.btAddBasketRegular).performClick()
        // A guest's add goes to the local basket. It holds only 200401, the first product of the
        // man look.
        assertTrue(LocalBackend.idleUntil { dataManager.getProductBasketDb().blockingFirst().map { it.skuId } == listOf("200401") })
        main.supportFragmentManager.popBackStack()

        home.clickSale(0)
        // The expected event is the first seeded discount event for "man"; its id appears in the
        // sale's URL and its products fill the grid.
        val event = HomeArea.seed.discountEvents.first { it.gender == "man" }
        val children = main.waitFor<DiscountsChildrenFragment>()
        assertEquals("/discounts/product/${event.id}", children.requireArguments().getString("catalog_of_product_url"))
        children.requireView().findViewById<RecyclerView>(R.id.gvCardProduct).rowsAtLeast(event.products.size)

        // the sale's footer link opens a catalog; Back returns to the sale
        children.openCatalogListener("/catalog/man/jackets/")
        assertTrue(LocalBackend.idleUntil { children.view == null })
        main.supportFragmentManager.popBackStack()
        assertTrue(LocalBackend.idleUntil { children.view != null })
    }

    @Test
    fun aMembersLowPriceListsSaleFavouritesAndALookAddReachesTheServerBasketAGuestIsSentBack() {
        LocalBackend.signIn(dataManager, "+380507770081")
        // 1003 sells below its old price, 1005 does not.
        dataManager.addFavorites("100302,100501").blockingGet()
        val (main, home) = home()
        // The "favorite_low_price" action opens LowPriceFragment. Only one of the two favourites
        // sells below its old price, so one row is expected.
        home.openFragmentBannerMain("favorite_low_price", "")
        val low = main.waitFor<LowPriceFragment>().requireView().findViewById<RecyclerView>(R.id.rvProduct)
        low.count(1)

        main.supportFragmentManager.popBackStack()
        val look = openLookWithFirstProduct(main, home, 0)
        look.findViewById<View>(R.id.btAddBasketRegular).performClick()
        // Signed in, the look add goes to the server cart: 100102, the first product of the first
        // woman look.
        assertTrue(LocalBackend.idleUntil { dataManager.getCartItems().blockingGet().map { it.itemId } == listOf(100102) })

        // With an empty token the app treats the user as a guest, so the same action must not
        // leave a LowPriceFragment open.
        dataManager.token = ""
        home.openFragmentBannerMain("favorite_low_price", "")
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.fragments.none { it is LowPriceFragment } })
    }

    @Test
    fun allDiscountsListTheGendersEventsAndAFullBasketStopsTheLookAdd() {
        val (main, home) = home()
        home.requireView().findViewById<RecyclerView>(R.id.rvBanners).count(3)
        home.requireView().findViewById<View>(R.id.btSalesWidgetAllDiscounts).performClick()
        val all = main.waitFor<DiscountsFragment>().requireView().findViewById<RecyclerView>(R.id.rvDiscount)
        // One row is expected for each seeded woman discount event.
        all.count(HomeArea.seed.discountEvents.count { it.gender == "woman" })
        main.supportFragmentManager.popBackStack()

        // Fills the local basket up to the configured maximum. Each entry gets its own time key, 0
        // to max − 1.
        repeat(dataManager.getMaxBasketProductSize()) {
            dataManager.saveProductBasketDb(com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb("1005", "100501", "XS", it.toLong(), "v"))
        }
        val look = openLookWithFirstProduct(main, home, 0)
        look.findViewById<View>(R.id.btAddBasketRegular).performClick()
        // Only runs the looper for a second; the predicate never holds, and the result is ignored.
        LocalBackend.idleUntil(1_000) { false }
        // The basket count must still equal the maximum, so the look add put nothing in.
        assertEquals(dataManager.getMaxBasketProductSize(), dataManager.productBasketDbSize)
    }

    @Test
    fun theCategoryStripShowsEachGendersCategoriesAndOpensOne() {
        val (main, home) = home()
        val view = home.requireView()
        val strip = view.findViewById<RecyclerView>(R.id.rvCategories)
        // Lays the strip out and waits until its first item's title equals the given text; the
        // text doubles as the failure message.
        fun firstTitle(title: String) = assertTrue(title, LocalBackend.idleUntil {
            strip.measure(0, 0); strip.layout(0, 0, 1080, 1000)
            strip.childCount > 0 && strip.getChildAt(0).findViewById<TextView>(R.id.tvCategoryTitle).text.toString() == title
        })
        firstTitle("СУКНІ")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clCategories).visibility)

        view.findViewById<TabLayout>(R.id.tlMenuHome).getTabAt(1)!!.select()
        afterTabDelay()
        firstTitle("КУРТКИ")
        // The second man category must open the sneakers catalog.
        home.clickCategory(1)
        assertEquals("/catalog/man/sneakers/", main.waitFor<CatalogFragment>().requireArguments().getString("catalog_of_product_url"))
    }

    @Test
    fun leavingHomeAfterTheBannersLoadedKeepsTheAppRunning() {
        val (main, home) = home()
        home.requireView().findViewById<RecyclerView>(R.id.rvBanners).count(3)
        main.selectCatalogFragment()
        // Switching to the catalog destroys the home view.
        assertTrue(LocalBackend.idleUntil { home.view == null })
        // Advances 30 s of emulated time so any work home posted runs while its view is gone; the
        // test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    }
}
