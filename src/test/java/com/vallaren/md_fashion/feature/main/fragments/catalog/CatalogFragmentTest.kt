/*
 * Tests the catalog from several sides. One part opens a category from the catalog tab, loads
 * further pages and applies sorting and a brand filter through their own activities. Another
 * checks DataManager's filter URLs for size, price, brand, search and clearing against the local
 * server's seed. womanClothes builds the expected products from the seed, so counts and orders can
 * be checked. load fetches an answer and stores its filter as the catalog screen does, and
 * getFilterUrl builds on that stored state, so each load must finish before the next URL is made.
 * Sorting and filter activities run while MainActivity is paused and stopped, and the catalog
 * reloads from the stored choice when it resumes.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.feature.main.activities.CatalogSortingActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.filter.BrandFilterActivity
import com.vallaren.md_fashion.feature.main.activities.filter.FilterActivity
import com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment
import com.vallaren.md_fashion.feature.main.fragments.CategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.ProductSeed

@RunWith(RobolectricTestRunner::class)
class CatalogFragmentTest {
    companion object {
        /**
         * The expand list asks for all four parts that load reads as non-null.
         */
        const val EXPAND = "filters,pagination,sorting,products"
    }

    private val shop get() = LocalBackend.server.shop
    private val dataManager = DataManager()

    /** The seed's woman clothes (category 100 and below), most popular first. */
    private fun womanClothes(): List<ProductSeed> {
        // The ids of category 100 and every category beneath it.
        val clothes = shop.subtreeIds(shop.categoriesById.getValue(100))
        // gender 1 picks the products counted as woman clothes, ordered by descending popularity.
        return shop.seed.products.filter { it.gender == 1 && it.category in clothes }.sortedByDescending { it.popularity }
    }

    private fun RecyclerView.rows(): List<View> {
        // A fixed 1080 by 1920 frame gives the grid a real width for its cells, and the children
        // are the rows laid out within it.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun RecyclerView.prices() = rows().map { it.findViewById<TextView>(R.id.tvSalePrice).text.trim().toString() }

    /** The catalog tab's clothes, the whole category, as a user opens them. */
    private fun MainActivity.openClothes(): CatalogFragment {
        selectCatalogFragment()
        val categories = waitFor<CategoryFragment>()
        val rvCategories = categories.requireView().findViewById<RecyclerView>(R.id.rvCategoriesCatalog)
        assertTrue(LocalBackend.idleUntil { (rvCategories.adapter?.itemCount ?: 0) > 0 })
        // The first category is taken to be clothes, whose subcategories open a children list.
        categories.categoryClick(0) // clothes, which has subcategories
        val children = waitFor<CategoryChildrenFragment>().requireView().findViewById<RecyclerView>(R.id.rvCatalogChildren)
        children.rows()[0].performClick() // the whole category
        return waitFor()
    }

    /** Fetches a catalog answer and stores its filter the way the catalog screen does, waiting for the write. */
    private fun load(url: String): CatalogResponse {
        val answer = dataManager.getCatalogProduct(url).blockingGet()
        // Non-null is asserted on all four parts, so an answer missing any of them fails here.
        dataManager.updateFilterObjectDb(answer.filters!!, answer.count!!, answer.pagination!!, answer.sorting!!)
        // The database write is asynchronous, so the wait lasts until the stored filter values
        // equal the answer's.
        assertTrue(LocalBackend.idleUntil { dataManager.mDbHelper.getFilterResponseDb()?.filters?.map { it.values } == answer.filters!!.map { it.values } })
        return answer
    }

    @Test
    fun aCategoryListsItsProductsPageByPageSortedByPriceAndFilteredByBrand() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val catalog = main.openClothes()
        assertEquals("/catalog/woman/clothes/", catalog.requireArguments().getString("catalog_of_product_url"))

        // First page, then the next one when the list is scrolled to its end.
        val grid = catalog.requireView().findViewById<RecyclerView>(R.id.gvCardProduct)
        val all = womanClothes()
        // The first page holds 6 products.
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == 6 })
        // Laying out first gives scrollBy child rows to scroll.
        grid.rows()
        // A scroll far past the end triggers the next page, after which the list must hold every
        // woman clothes product.
        grid.scrollBy(0, 100_000)
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == all.size })

        // Sort by price: the sorting screen stores the choice and the catalog reloads from page 1.
        controller.pause().stop()
        val sorting = Robolectric.buildActivity(CatalogSortingActivity::class.java).setup().get()
        val options = sorting.findViewById<RecyclerView>(R.id.rvCatalogSorting)
        assertTrue(LocalBackend.idleUntil { options.adapter?.itemCount == 4 })
        // The second option is price, as the stored selection checked next confirms.
        options.rows()[1].performClick()
        assertTrue(LocalBackend.idleUntil { dataManager.mDbHelper.getFilterResponseDb()?.sorting?.singleOrNull { it.selected == true }?.value == "price" })
        sorting.finish()
        controller.restart().resume()
        // The expected first page is the six cheapest prices, each shown as the number followed by
        // "грн".
        val byPrice = all.sortedBy { it.price }.take(6).map { "${it.price} грн" }
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == 6 && grid.prices() == byPrice })

        // Filter by a brand: only its products remain and the count says so.
        val brand = shop.brandsById.getValue(all.groupBy { it.brand }.maxByOrNull { it.value.size }!!.key)
        controller.pause().stop()
        val brandFilter = Robolectric.buildActivity(BrandFilterActivity::class.java).setup().get()
        val brands = brandFilter.findViewById<RecyclerView>(R.id.rvBrand)
        assertTrue(LocalBackend.idleUntil { (brands.adapter?.itemCount ?: 0) > 1 })
        brands.rows().first { it.findViewById<TextView>(R.id.cbBrand).text == brand.name }.performClick()
        brandFilter.findViewById<View>(R.id.btSendProduct).performClick()
        controller.restart().resume()
        // The price sort chosen earlier still applies after filtering.
        val ofBrand = all.filter { it.brand == brand.id }.sortedBy { it.price }.map { "${it.price} грн" }
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == ofBrand.size && grid.prices() == ofBrand })
        // The count label must start with the filtered count followed by a space.
        assertTrue(catalog.requireView().findViewById<TextView>(R.id.tvProductSize).text.startsWith("${ofBrand.size} "))
    }

    @Test
    fun sizeAndPriceNarrowTheListNothingMatchingIsEmptyAndClearingBringsAllBack() {
        val all = womanClothes()
        load("v3/catalog?gender=woman&category=100&expand=$EXPAND")
        // A size: only products that have it.
        val size = dataManager.getFilterItemSlug("sizeCode")!!.values!!.first().children!!.first { it.title == "M" }
        dataManager.addAttributeValue("sizeCode", size.value!!, listOf(size.value!!.joinToString() + size.slug))
        val sized = load(dataManager.getFilterUrl(1, EXPAND))
        val withM = all.filter { p -> p.skus.any { it.size == "M" } }
        assertEquals(withM.size, sized.count)
        assertTrue(sized.products!!.map { it.id }.all { id -> withM.any { it.id == id } })

        // A price range within it: the count follows, the range stays selected.
        val prices = withM.map { it.price }.sorted()
        // Trace: for M prices 500, 700 and 900, the range is 500 to 700, and two products are
        // expected. The lower bound is the minimum, so only the upper bound removes anything.
        dataManager.setPrice(prices.first(), prices[1])
        val priced = load(dataManager.getFilterUrl(1, EXPAND))
        // The upper bound is inclusive, which the count here and the sale-price check below both
        // assume.
        assertEquals(withM.count { it.price <= prices[1] }, priced.count)
        assertTrue(priced.products!!.all { it.salePrice!! <= prices[1] })
        assertEquals(listOf("${prices.first()}", "${prices[1]}"), dataManager.getFilterItemSlug("price")!!.selectAttributeValueIds)

        // A brand none of those has: nothing matches.
        val other = shop.seed.brands.first { b -> all.any { it.brand == b.id } && withM.none { it.brand == b.id && it.price <= prices[1] } }
        dataManager.addAttributeValue("brandId", listOf("${20000 + other.id}"), listOf(other.slug))
        // getCatalogProduct is called instead of load, so this empty answer is never stored as the
        // filter.
        val none = dataManager.getCatalogProduct(dataManager.getFilterUrl(1, EXPAND)).blockingGet()
        assertEquals(0, none.count)
        assertEquals(emptyList<Any>(), none.products)

        // Clearing asks for the catalog itself (at the stand-in): every product is back.
        val clear = dataManager.getClearUrl()
        // The URL itself is the failure message.
        assertTrue(clear, clear.startsWith(LocalBackend.server.baseUrl + "v3/catalog?"))
        val cleared = dataManager.getFilter(clear).blockingGet()
        assertEquals(all.size, cleared.count)
        // Only the brand, size and price filters are checked for being unselected.
        assertTrue(cleared.filters!!.filter { it.slug in listOf("brandId", "sizeCode", "price") }.all { it.selected == false })
    }

    @Test
    fun aSearchKeepsItsTextOnTheNextPageAndWrongValuesAreRefused() {
        // The brand with the most products gives a search with more than six matches, which spans
        // two pages.
        val brand = shop.seed.brands.maxByOrNull { b -> shop.seed.products.count { it.brand == b.id } }!!
        val found = shop.seed.products.filter { it.brand == brand.id }
        assertTrue(found.size > 6)
        val first = load("v3/catalog?s=${Uri.encode(brand.name)}&expand=$EXPAND")
        // The whole pagination object is compared, including the match count and a page size of 6.
        assertEquals(PaginationResponse(found.size, 2, 1, 6), first.pagination)
        val next = dataManager.getCatalogProduct(dataManager.getFilterUrl(2, EXPAND)).blockingGet()
        // The search text must carry over into the page-2 URL as the s parameter.
        assertEquals(brand.name, Uri.parse(dataManager.getFilterUrl(2, EXPAND)).getQueryParameter("s"))
        // Sets are compared, so the two pages together must cover every match, whatever their
        // order.
        assertEquals(found.map { it.id }.toSet(), (first.products!! + next.products!!).map { it.id }.toSet())

        // An HttpException becomes its status code, and any other exception fails the test.
        fun status(url: String) = try {
            dataManager.getCatalogProduct(url).blockingGet(); 200
        } catch (e: retrofit2.HttpException) {
            e.code()
        }
        // An unknown attribute id, gender or sort each gives 404, and a price with one bound gives
        // 400.
        assertEquals(404, status("v3/catalog?attributeValueIds[]=99999"))
        assertEquals(404, status("v3/catalog?gender=nobody"))
        assertEquals(404, status("v3/catalog?sort=cheapest"))
        assertEquals(400, status("v3/catalog?price[]=100"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun productRowsListTheirSizesAtARealWidth() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.openClothes().requireView().findViewById<RecyclerView>(R.id.gvCardProduct)
        assertTrue(LocalBackend.idleUntil { grid.adapter?.itemCount == 6 })
        val sizes = grid.rows().map { it.findViewById<TextView>(R.id.tvSkuLists) }
        assertTrue(LocalBackend.idleUntil { sizes.all { it.text.isNotEmpty() } })
    }

    @Test
    fun aPriceRangeWithNoResultsKeepsTheEarlierPriceOnTheFilterScreen() {
        load("v3/catalog?gender=woman&category=100&expand=$EXPAND")
        val size = dataManager.getFilterItemSlug("sizeCode")!!.values!!.first().children!!.first { it.title == "L" }
        dataManager.addAttributeValue("sizeCode", size.value!!, listOf(size.value!!.joinToString() + size.slug))
        load(dataManager.getFilterUrl(1, EXPAND))
        // FilterActivity reads the filter stored by the previous load.
        val filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        val shown = filter.findViewById<TextView>(R.id.tvProductSize)
        // 700-3899 leaves 4 of the L sizes; 700-1000 none, so the 4 stay.
        listOf(700 to 3899, 700 to 1000).forEach { (min, max) ->
            filter.setPriceValue(min, max)
            // The predicate is never true, so this only lets the looper run for the given time,
            // and its result is ignored.
            LocalBackend.idleUntil(2_000) { false }
            assertTrue(shown.text.toString(), shown.text.startsWith("4 "))
        }
        // The selected price stays at the earlier range, not the empty one.
        assertEquals(listOf("700", "3899"), dataManager.getFilterItemSlug("price")!!.selectAttributeValueIds)
    }
}
