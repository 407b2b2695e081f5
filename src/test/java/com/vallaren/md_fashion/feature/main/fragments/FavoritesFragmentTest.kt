/*
 * Exercises the favourites screens under Robolectric against the local backend. The guest tests
 * cover favourites kept on the device: listing, the badge count, removal through a confirm button,
 * and upload to the server at sign-in. The signed-in tests cover the server list, its category
 * grouping, the empty screen, and the hint counter. Each test builds its own MainActivity and
 * drives it through the presenter or by clicks. It then polls with LocalBackend.idleUntil, because
 * loads and saves finish asynchronously. The test's own DataManager reads back what the screens
 * stored.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter
import com.vallaren.md_fashion.feature.main.activities.FavoriteFilterActivity
import com.vallaren.md_fashion.feature.main.activities.HintActivity
import com.vallaren.md_fashion.feature.main.activities.HintSuccessActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {
    /**
     * A getter, so every use reads LocalBackend.server at that moment instead of keeping a value
     * from construction.
     */
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /**
     * Yields 0 while no adapter is attached, so polls can start before the list is set up.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0
    /**
     * Null while the badge or its text view is absent, so a comparison with "2" just keeps failing
     * until the count is shown.
     */
    private fun MainActivity.badge() = badgeFavorite?.findViewById<TextView>(R.id.badge_text_view)?.text?.toString()
    /**
     * Looks the id up anywhere in the activity window's view tree; used for the confirm button
     * that a removal request brings up.
     */
    private fun MainActivity.dialogButton(id: Int) = window.decorView.findViewById<View>(id)

    /**
     * Signs in through the SMS flow. It stores the phone and requests a code, then submits the
     * code the server issued for that phone. The `!!` fails the test if no code was issued.
     * Sign-in counts as done once a token is stored.
     */
    private fun signIn(phone: String) {
        dataManager.phone = phone
        dataManager.sendPhone(phone).blockingGet()
        SmsPresenter().sendSms(server.lastSmsCode(phone)!!, 1)
        assertTrue(LocalBackend.idleUntil { dataManager.token.isNotEmpty() })
    }

    @Test
    fun guestFavouritesAreListedCountedRemovedAndMovedToTheServerAtSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // as a product card adds them, one tap after another: each is keyed by its save time in ms
        main.presenter.addProductFavorite("1001", "100102")
        // Without this pause both saves could fall in the same millisecond and share a key.
        Thread.sleep(2)
        main.presenter.addProductFavorite("1005", "100501")
        // The badge reaches "2" only after both saves are stored.
        assertTrue(LocalBackend.idleUntil { main.badge() == "2" })

        main.selectFavoriteFragment()
        val favourites = main.waitFor<FavoritesFragment>()
        val rows = favourites.requireView().findViewById<RecyclerView>(R.id.rvProduct)
        assertTrue(LocalBackend.idleUntil { rows.count() == 2 })
        // Only asks for row 0 to go; nothing is deleted until the confirm click below. Since
        // 100102 is what remains, row 0 held the later save, 100501, so the list runs newest
        // first.
        favourites.dellProductDb(0)
        main.dialogButton(R.id.btOk).performClick()
        assertTrue(LocalBackend.idleUntil { rows.count() == 1 && main.badge() == "1" })
        // The local list holds skuId as strings, while the server list checked after sign-in holds
        // ints.
        assertEquals(listOf("100102"), dataManager.getProductFavoriteDb().map { it.skuId })

        signIn("+380504440011")
        // After sign-in the one remaining local favourite must appear in the server list.
        assertTrue(LocalBackend.idleUntil { dataManager.getSelectFavoritesId().blockingGet().map { it.skuId } == listOf(100102) })
        // The local table is emptied once its contents have moved to the server.
        assertTrue(LocalBackend.idleUntil { dataManager.productFavoriteDbSize == 0 })
    }

    @Test
    fun theGuestListReloadedOnReturnAfterAConnectionLossIsNotRepeated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.presenter.addProductFavorite("1001", "100102")
        Thread.sleep(2) // a save time (ms) of its own, as for two taps
        main.presenter.addProductFavorite("1005", "100501")
        main.selectFavoriteFragment()
        val rows = main.waitFor<FavoritesFragment>().requireView().findViewById<RecyclerView>(R.id.rvProduct)
        assertTrue(LocalBackend.idleUntil { rows.count() == 2 })
        // Sets the flag that makes returning to the screen reload content; the pause and resume
        // then trigger that return.
        dataManager.setCheckInternetUpdateContent(true)
        controller.pause().resume()
        // Waits up to 2000 ms for a duplicated list and ignores the result. The check that matters
        // is the exact count of 2 on the next line.
        LocalBackend.idleUntil(2_000) { rows.count() > 2 }
        assertEquals(2, rows.count())
    }

    @Test
    fun signedInFavouritesFilterByCategoryAndTheLastRemovalShowsTheEmptyScreen() {
        // Uses the shared sign-in helper, so the favourites below are added to the server list.
        LocalBackend.signIn(dataManager, "+380504440022")
        dataManager.addFavorites("100501,100102,100302").blockingGet() // top, dress, dress
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectFavoriteFragment()
        // For a signed-in user the favourites tab shows FavoritesApiFragment rather than the guest
        // FavoritesFragment.
        val favourites = main.waitFor<FavoritesApiFragment>()
        val rows = favourites.requireView().findViewById<RecyclerView>(R.id.rvProduct)
        assertTrue(LocalBackend.idleUntil { rows.count() == 3 })

        // Built on its own rather than opened from the fragment; the choice it saves through
        // DataManager is what the open list reacts to.
        val filter = Robolectric.buildActivity(FavoriteFilterActivity::class.java).setup().get()
        val byCategory = filter.findViewById<RecyclerView>(R.id.rvFilter)
        // A RecyclerView creates child views only on layout, so it is measured and laid out before
        // a row is clicked.
        byCategory.measure(0, 0); byCategory.layout(0, 0, 1080, 2000)
        byCategory.getChildAt(1).performClick()
        filter.findViewById<View>(R.id.btOk).performClick()
        // Row 1 of the filter list sets grouping by category to 1.
        assertEquals(1, dataManager.groupByCategory)
        // newest first, then grouped by category: both dresses before the top
        assertTrue(LocalBackend.idleUntil {
            // The very tall layout makes all three rows child views.
            rows.measure(0, 0); rows.layout(0, 0, 1080, 100_000)
            // Only the first row of each category group shows a category label. Two dresses plus
            // one top therefore give two non-empty labels out of three.
            rows.childCount == 3 && (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvCategoryProduct).text.toString() }.count { it.isNotEmpty() } == 2
        })

        // Two removals go straight through the data layer. The last goes through the presenter, so
        // the fragment sees its list become empty and replaces itself with the empty screen.
        for (sku in listOf("100102", "100302")) dataManager.removeFavorites(sku).blockingGet()
        favourites.presenter.removeFavoritesApi(100501)
        main.waitFor<EmptyFavoritesFragment>()
    }

    @Test
    fun theGuestListKeepsTheFiltersOrderAndPagesOfTwenty() {
        // Calls the guest list query; the page number is passed as a string.
        fun list(ids: List<String>, page: Int = 1, group: Int = 0, active: Int = 0, sale: Int = 0) =
            dataManager.getFavoritesFromId(ids, "$page", group, active, sale).blockingGet().map { it.skuId }
        val dress = "100102"; val top = "100501"; val onSale = "100302"
        // Input order is kept: top, dress, sale item give 100501, 100102, 100302. The unknown id
        // "999" is dropped.
        assertEquals(listOf(100501, 100102, 100302), list(listOf(top, dress, onSale, "999")))
        // sale = 1 keeps only the discounted 100302.
        assertEquals(listOf(100302), list(listOf(top, dress, onSale), sale = 1))
        // group = 1 puts the two dresses (100102, 100302) before the top (100501).
        assertEquals(listOf(100102, 100302, 100501), list(listOf(top, dress, onSale), group = 1))
        val many = server.shop.skusById.keys.take(25).map { "$it" }
        // 25 ids split into pages of 20: page 1 has 20, page 2 has 5, page 3 has 0.
        assertEquals(listOf(20, 5, 0), (1..3).map { list(many, page = it).size })
        // a guest has no server list
        assertEquals(401, (runCatching { dataManager.getFavorites("1", 0, 0, 0).blockingGet() }.exceptionOrNull() as retrofit2.HttpException).code())
    }

    @Test
    fun aMembersFavouriteOffersTheHintsLeftAndSendingOneLowersThem() {
        LocalBackend.signIn(dataManager, "+380504440033")
        dataManager.addFavorites("100102").blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectFavoriteFragment()
        val rows = main.waitFor<FavoritesApiFragment>().requireView().findViewById<RecyclerView>(R.id.rvProduct)
        // Waits until the single row's hint label reads the resource text followed by "(n)", then
        // returns that row. The expected label is the assertion message, so a failure shows it.
        fun row(hints: Int): View {
            val label = "${main.getString(R.string.favorites_fragment_text9)} ($hints)"
            assertTrue(label, LocalBackend.idleUntil {
                rows.measure(0, 0); rows.layout(0, 0, 1080, 100_000)
                rows.childCount == 1 && rows.getChildAt(0).findViewById<TextView>(R.id.tvHints).text.toString() == label
            })
            return rows.getChildAt(0)
        }
        // A new favourite starts with 3 hints; tapping the hints area opens HintActivity.
        row(3).findViewById<View>(R.id.clHints).performClick()
        val hint = main.nextScreen<HintActivity>()
        hint.findViewById<TextView>(R.id.etSenderName).text = "Олена"
        hint.findViewById<TextView>(R.id.etReceiverName).text = "Іра"
        hint.findViewById<TextView>(R.id.etReceiverEmail).text = "ira@example.com"
        // Sending needs the sender name, receiver name and receiver email filled in above.
        hint.findViewById<View>(R.id.btSend).performClick()
        hint.nextScreen<HintSuccessActivity>()
        // After one sent hint the label must drop from 3 to 2.
        row(2)
    }
}
