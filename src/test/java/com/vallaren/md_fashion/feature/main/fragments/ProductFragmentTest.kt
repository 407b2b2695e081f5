/*
 * Tests the product card and the screens it opens. It checks the article, name and sizes, the size
 * table, the zoomed gallery and the shops holding a size. It also checks a basket add by a
 * signed-in user, a colour switch, the viewed history saved on the server, the screen for a
 * product with no stock, and the basket limit for a guest. Each activity the card starts is caught
 * as the shadow's next started intent. It is then built by Robolectric from that intent so its
 * views can be checked.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.feature.main.activities.ProductShopActivity
import com.vallaren.md_fashion.feature.main.activities.ProductZoomActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProductFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /**
     * Polls until the activity has started another activity. also stores the intent from inside
     * the lambda, and `!!` is safe after a passed assertion.
     */
    private fun Activity.next(): Intent {
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    /**
     * Waits for at least min items, then lays the list out at phone size so child views exist.
     */
    private fun RecyclerView.laidOut(min: Int): RecyclerView {
        assertTrue(LocalBackend.idleUntil { (adapter?.itemCount ?: 0) >= min })
        measure(0, 0); layout(0, 0, 1080, 1920)
        return this
    }

    @Test
    fun aProductShowsItsDataColoursSizeTableGalleryShopsAndGoesToTheBasket() {
        LocalBackend.signIn(dataManager, "+380507770031")
        val (main, card) = LocalBackend.openProductCard(1001)
        val view = card.requireView()
        assertEquals("NL-D01-04", view.text(R.id.tvArt))
        assertTrue(server.shop.productsById.getValue(1001).name.containsValue(view.text(R.id.tvNameProduct)))
        // The card for 1001 offers five sizes.
        assertEquals(5, view.findViewById<GridView>(R.id.gvProductSize).adapter.count)

        // The size table of the dresses' root category (clothes): the sizes across, two measures below.
        assertTrue(LocalBackend.idleUntil { view.findViewById<View>(R.id.tvProductSize).visibility == View.VISIBLE })
        view.findViewById<View>(R.id.tvProductSize).performClick()
        val table = Robolectric.buildActivity(TableProductSizeActivity::class.java, main.next()).setup().get()
        // Two body rows, one per measure.
        assertEquals(2, table.findViewById<RecyclerView>(R.id.rvTableSizeBody).laidOut(2).adapter!!.itemCount)
        // Seven header cells: six size columns plus one more.
        assertEquals(1 + 6, table.findViewById<RecyclerView>(R.id.rvTableSizeHeader).adapter!!.itemCount)

        // The zoomed gallery of the three pictures.
        view.findViewById<RecyclerView>(R.id.sliderProduct).laidOut(3).getChildAt(0).performClick()
        val zoom = Robolectric.buildActivity(ProductZoomActivity::class.java, main.next()).setup().get()
        // With three pictures the counter's maximum reads "/03".
        assertEquals("/03", zoom.findViewById<TextView>(R.id.tvMaxNumber).text.toString())

        // Size S (100102): the shops that have it, by city.
        val sizes = view.findViewById<GridView>(R.id.gvProductSize)
        // Grid position 1 is size S.
        sizes.performItemClick(null, 1, 1)
        view.findViewById<View>(R.id.tvCheckAvailability).performClick()
        val shopIntent = main.next()
        assertEquals("100102", shopIntent.getStringExtra("product_shop_id_sku"))
        val shops = Robolectric.buildActivity(ProductShopActivity::class.java, shopIntent).setup().get()
        // The expected row count is the number of distinct cities among the stores holding a
        // positive stock of 100102.
        val cities = server.shop.skusById.getValue(100102).sku.stores.filterValues { it > 0 }.keys.map { server.shop.storesById.getValue(it.toInt()).city }.toSet()
        assertEquals(cities.size, shops.findViewById<RecyclerView>(R.id.rvProductShop).laidOut(cities.size).adapter!!.itemCount)

        // Into the basket: the server's basket holds it and the badge counts it.
        view.findViewById<View>(R.id.btAddBasket).performClick()
        // Signed in, the add shows locally as one item and also reaches the server cart.
        assertTrue(LocalBackend.idleUntil { dataManager.getProductBasketDbSize() == 1 })
        assertEquals(listOf(100102), dataManager.getCartItems().blockingGet().map { it.itemId })
        assertTrue(LocalBackend.idleUntil { main.badgeBasket?.findViewById<TextView>(R.id.badge_text_view)?.text?.toString() == "1" })

        // Another colour loads that variant.
        view.findViewById<GridView>(R.id.gvColorProduct).performItemClick(null, 1, 1)
        var other: View? = null
        assertTrue(LocalBackend.idleUntil {
            // Finds the newest ProductFragment other than the first card, whose article must
            // become the other variant's.
            other = main.supportFragmentManager.fragments.lastOrNull { it is ProductFragment && it !== card }?.view
            other?.text(R.id.tvArt) == "NL-D01-03"
        })

        // Both cards joined the signed-in user's viewed history on the server (the card shows it as
        // the app's cache last loaded it).
        assertTrue(LocalBackend.idleUntil {
            // Reads the server endpoint over HTTP with the user's bearer token. It polls until
            // both 1001 and the variant opened by the colour switch, 1002, appear.
            val history = URL("${server.baseUrl}v1/user-viewed-products").openConnection()
                .apply { setRequestProperty("Authorization", "Bearer ${dataManager.token}") }.getInputStream().reader().readText()
            history.contains("\"1001\"") && history.contains("\"1002\"")
        })
    }

    @Test
    fun aProductWithNoStockOpensTheNotAvailableScreen() {
        // Product 1015 has no stock, so the shop link must land on the not-available screen.
        val screen = LocalBackend.openShopLink(1015).waitFor<ProductNotAvailableFragment>()
        assertTrue(LocalBackend.idleUntil { screen.requireView().text(R.id.tvArt) == "NL-H03-09" })
    }

    @Test
    fun atTheConfiguredBasketMaximumTheLimitDialogShowsAndNothingIsAdded() {
        // A guest's basket is the local one; at the configured maximum nothing more goes in.
        val max = server.shop.seed.config.maxQuantity
        // Fills the guest basket to the seeded maximum. Skus cycle through 100501 to 100505 by it
        // % 5 + 1 (it = 7 gives 100503), and each entry has its own time key.
        repeat(max) { dataManager.saveProductBasketDb(ProductBasketDb("1005", "10050${it % 5 + 1}", "S", it.toLong(), "KC01005")) }
        val (main, card) = LocalBackend.openProductCard(1001)
        // Waits until the app's maximum matches the seed, that is, until the configuration has
        // loaded.
        assertTrue(LocalBackend.idleUntil { dataManager.getMaxBasketProductSize() == max })
        card.requireView().findViewById<GridView>(R.id.gvProductSize).performItemClick(null, 1, 1)
        card.requireView().findViewById<View>(R.id.btAddBasket).performClick()
        // Advances the emulated clock 600 ms so the limit dialog can appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The limit dialog's message view must be in the activity window while the basket count
        // stays at the maximum.
        assertNotNull(main.window.decorView.findViewById<View>(R.id.tvCountToRemoveItemsMessage))
        assertEquals(max, dataManager.getProductBasketDbSize())
    }
}
