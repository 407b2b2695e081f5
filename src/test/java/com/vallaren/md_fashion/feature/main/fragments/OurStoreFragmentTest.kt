/*
 * Tests the shop locator, opened by the "our-stores" home banner action. It checks the list of all
 * shops and narrowing by a city chosen in the city picker. It also checks a shop row's address,
 * hours and phone, the brand filter, the city search, and switching between the map and list tabs.
 * Expected shops come from the server's seed stores. listed() compares titles sorted on both
 * sides, so row order does not matter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StoreSeed

@RunWith(RobolectricTestRunner::class)
class OurStoreFragmentTest {
    private val shop get() = LocalBackend.server.shop

    /**
     * Waits for exactly n items, then lays the list out very tall so every item becomes a child
     * view to read or click.
     */
    private fun RecyclerView.rows(n: Int): List<View> {
        assertTrue(LocalBackend.idleUntil { adapter?.itemCount == n })
        measure(0, 0); layout(0, 0, 1080, 100_000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * getValue fails the test if the city or its "uk" name is missing.
     */
    private fun cityName(id: Int) = shop.citiesById.getValue(id).name.getValue("uk")

    private fun storesScreen(): Pair<MainActivity, OurStoreFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.waitFor<HomeFragment>().openFragmentBannerMain("our-stores", "")
        // waitFor infers OurStoreFragment from the declared Pair type.
        return main to main.waitFor()
    }

    private fun chooseCity(main: MainActivity, stores: OurStoreFragment, name: String) {
        stores.requireView().findViewById<View>(R.id.clOpenCity).performClick()
        val cities = main.waitFor<OurStoresCityFragment>().requireView().findViewById<RecyclerView>(R.id.rvCity)
        // The picker is expected to list one row per distinct city that has a store.
        val cityIds = shop.seed.stores.map { it.city }.toSet()
        cities.rows(cityIds.size).first { it.text(R.id.tvCity) == name }.performClick()
    }

    private fun listed(main: MainActivity, stores: List<StoreSeed>): List<View> {
        val rows = main.waitFor<OurStoreShopListFragment>().requireView().findViewById<RecyclerView>(R.id.rvProductOurShop).rows(stores.size)
        assertEquals(stores.map { it.title.getValue("uk") }.sorted(), rows.map { it.text(R.id.tvShop) }.sorted())
        return rows
    }

    @Test
    fun choosingACityListsItsShopsWithAddressAndHoursAnotherCityChangesTheList() {
        val (main, stores) = storesScreen()
        listed(main, shop.seed.stores)

        val kyiv = shop.seed.stores.filter { it.city == 1 }
        chooseCity(main, stores, cityName(1))
        assertTrue(LocalBackend.idleUntil { stores.requireView().text(R.id.tvCity) == cityName(1) })
        val first = kyiv.first()
        val row = listed(main, kyiv).first { it.text(R.id.tvShop) == first.title.getValue("uk") }
        // The address line is mall, a comma, then address. The `!!` on mall and schedule requires
        // the first Kyiv store to have both.
        assertEquals("${first.mall!!.getValue("uk")}, ${first.address.getValue("uk")}", row.text(R.id.tvAdr))
        assertTrue(row.text(R.id.tvWorkTime).contains(first.schedule!!.getValue("uk")))
        assertEquals(first.phone, row.text(R.id.tvPhone))

        chooseCity(main, stores, cityName(2))
        assertTrue(LocalBackend.idleUntil { stores.requireView().text(R.id.tvCity) == cityName(2) })
        listed(main, shop.seed.stores.filter { it.city == 2 })
    }

    @Test
    fun brandsNarrowTheShopsTheCitySearchFiltersAndTheMapTabTakesTheList() {
        val (main, stores) = storesScreen()
        listed(main, shop.seed.stores)
        // Brand "5" keeps only stores whose brands include 5; an empty list brings back every
        // store.
        stores.checkedBrand(listOf("5"))
        listed(main, shop.seed.stores.filter { 5 in it.brands })
        stores.checkedBrand(emptyList())
        listed(main, shop.seed.stores)

        stores.requireView().findViewById<View>(R.id.clOpenCity).performClick()
        val city = main.waitFor<OurStoresCityFragment>().requireView()
        // Typing the second city's first three letters in lower case must leave exactly that one
        // city.
        city.findViewById<EditText>(R.id.etSearch).setText(cityName(2).take(3).lowercase())
        assertEquals(listOf(cityName(2)), city.findViewById<RecyclerView>(R.id.rvCity).rows(1).map { it.text(R.id.tvCity) })
        main.supportFragmentManager.popBackStack()

        // Checking the map button shows the map fragment. Checking the list button returns the
        // list with all shops, since the brand filter was cleared earlier.
        stores.requireView().findViewById<RadioButton>(R.id.rbShopMap).isChecked = true
        main.waitFor<OurStoreShopMapFragment>()
        stores.requireView().findViewById<RadioButton>(R.id.rbShopList).isChecked = true
        listed(main, shop.seed.stores)
    }
}
