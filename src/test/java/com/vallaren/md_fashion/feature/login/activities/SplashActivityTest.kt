/*
 * Follows SplashActivity through first and later starts and through links sent by intent. Each
 * helper runs the backend's IO until the activity under test starts the next one, and the test
 * builds that next activity from the intent it captured. The first start runs through PushActivity
 * and WellcomeActivity to MainActivity. Later starts, set by laterStart, open MainActivity
 * directly, either on the home tab or on the fragment the link points to.
 */
package com.vallaren.md_fashion.feature.login.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.HomeFragment
import com.vallaren.md_fashion.feature.main.fragments.LookDetailsFragment
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /** The activity [from] starts next, once its io work is done. */
    private fun nextOf(from: Activity): Intent {
        var next: Intent? = null
        // Robolectric removes an intent from the queue when it is read, so the first non-null
        // value must be kept at once or it is lost.
        assertTrue(LocalBackend.idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    private fun launch(intent: Intent): Intent =
        nextOf(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())

    private fun launchFromLauncher() = launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    /**
     * Sets the same flag that the first-start test leaves true at its end, so the splash takes the
     * later-start path.
     */
    private fun laterStart() = DataManager().apply {
        setFirstStartApp(true)
        firstStartPushActivity = true
    }

    private fun openMain(intent: Intent): MainActivity {
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The screen the main activity's container shows once it has opened. */
    private inline fun <reified F : Fragment> MainActivity.awaitScreen(): F {
        var found: F? = null
        // The type is reified, so the cast can check the real fragment class. Any other screen in
        // the container keeps the wait going.
        assertTrue(LocalBackend.idleUntil { (supportFragmentManager.findFragmentById(R.id.container) as? F)?.also { found = it } != null })
        return found!!
    }

    @Test
    fun firstStartGoesThroughThePushAndWelcomeScreensToTheMainScreen() {
        val pushIntent = launchFromLauncher()
        assertEquals(PushActivity::class.java.name, pushIntent.component!!.className)
        // This is a fresh DataManager over the same preferences and local store that the splash
        // writes to.
        val dataManager = DataManager()
        // The seed's three genders reach the local store, the cart texts the preferences.
        assertTrue(LocalBackend.idleUntil { dataManager.mDbHelper.getMenuDbSize() == 3 && dataManager.customCartInfoMessage.isNotEmpty() })

        val push = Robolectric.buildActivity(PushActivity::class.java, pushIntent).setup().get()
        // Turning push off is the action that moves the first start on to the welcome screen.
        push.findViewById<AppCompatTextView>(R.id.tvPushDisable).performClick()
        val welcomeIntent = nextOf(push)
        assertEquals(WellcomeActivity::class.java.name, welcomeIntent.component!!.className)

        val welcome = Robolectric.buildActivity(WellcomeActivity::class.java, welcomeIntent).setup().get()
        val menu = welcome.findViewById<RecyclerView>(R.id.rvMenu)
        val banner = welcome.findViewById<AppCompatImageView>(R.id.ivBackground)
        assertTrue(LocalBackend.idleUntil {
            // Picasso hands its results over 200 ms later on the emulated clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // At least two rows must be laid out before child 1 can be clicked.
            menu.adapter?.itemCount == 3 && menu.childCount > 1 && banner.drawable is BitmapDrawable
        })
        menu.getChildAt(1).performClick()

        val main = openMain(nextOf(welcome))
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.containerMain) is HomeFragment })
        // The stored menu position matches the index of the row clicked, which is 1.
        assertEquals(1, dataManager.getItemMenuSelectPos())
        assertTrue(dataManager.firstStartApp)
    }

    @Test
    fun aWelcomeMenuCutOffByTheNetworkIsReported() {
        // LocalBackend.server is reached through an object, so this entry would carry over into
        // other tests unless the finally block removes it.
        LocalBackend.server.ctx.unreachable += "v1/menu/main"
        try {
            val welcome = Robolectric.buildActivity(WellcomeActivity::class.java).setup().get()
            assertTrue(LocalBackend.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
            assertEquals(welcome.getString(R.string.add_reviews_text9), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        } finally {
            LocalBackend.server.ctx.unreachable -= "v1/menu/main"
        }
    }

    @Test
    fun laterStartOpensTheMainScreenOnTheHomeTab() {
        laterStart()
        val main = openMain(launchFromLauncher())
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.containerMain) is HomeFragment })
    }

    @Test
    fun shopLinksOpenTheirProductCardAndCatalogOnTheMainScreen() {
        laterStart()
        val product = openMain(launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product/linen-midi-dress-1001/"))))
            .awaitScreen<ProductFragment>()
        // The path segment "linen-midi-dress-1001" resolves to product 1001's API path.
        assertEquals("v1/product/1001", product.requireArguments().getString("product_fragment_url"))
        // The card shows that product as the server has it.
        val seed = LocalBackend.server.shop.productsById.getValue(1001)
        val card = product.requireView()
        assertTrue(LocalBackend.idleUntil { card.findViewById<AppCompatTextView>(R.id.tvArt).text.toString() == seed.article })
        // The name is a map of texts, and any one of its values may be the text shown.
        assertTrue(seed.name.containsValue(card.findViewById<AppCompatTextView>(R.id.tvNameProduct).text.toString()))
        // The size grid has one cell per sku of the product.
        assertEquals(seed.skus.size, card.findViewById<android.widget.GridView>(R.id.gvProductSize).adapter.count)

        val catalog = openMain(launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/ru/catalog/woman/dresses/"))))
            .awaitScreen<CatalogFragment>()
        // The "/ru" segment is dropped, so only the catalog path from "/catalog" onward is passed
        // on.
        assertEquals("/catalog/woman/dresses/", catalog.requireArguments().getString("catalog_of_product_url"))
        val look = openMain(launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/looks/1/"))))
            .awaitScreen<LookDetailsFragment>()
        assertEquals("v2/looks/view/1", look.requireArguments().getString("look_details_fragment_url"))
        // The stored route is acted on once.
        assertEquals("", DataManager().routeTypeWebToApiPreferense)
    }

    @Test
    fun aLinkTheServerCannotResolveStoresNothingAndOpensNothing() {
        laterStart()
        // A push's route without a scheme: the server cannot process it and hands it back, which is no valid URL.
        val push = Intent(Intent.ACTION_MAIN).putExtra("route", "shop.example/nowhere/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        // The condition never holds, so this waits the full limit before it checks that nothing
        // started.
        LocalBackend.idleUntil(2_000) { false }
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals("", DataManager().routeTypeWebToApiPreferense)
        assertEquals("", DataManager().routeUrlWebToApiPreferense)
    }
}
