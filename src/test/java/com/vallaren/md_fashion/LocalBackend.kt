package com.vallaren.md_fashion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * Starts the backend stand-in once per Robolectric sandbox (a test in another graphics mode runs in a
 * sandbox of its own, with its own stand-in) and points the app's settings at it.
 */
object LocalBackend {
    val server: StubServer by lazy { StubServer.start(0, verbose = false) }

    /** Before App builds its component (RetrofitModule reads mdfashion.api then): this sandbox's stand-in. */
    fun pointSettingsAtServer() = server.let {
        System.setProperty("mdfashion.api", it.baseUrl)
        System.setProperty("mdfashion.probe", it.probeUrl)
        System.setProperty("mdfashion.probe.port", java.net.URL(it.probeUrl).port.toString())
        System.setProperty("mdfashion.pay", it.baseUrl)
    }

    /** Runs the main looper until [done] holds, while background (io) work finishes. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Signs in by phone through the app's own calls, with the code the stand-in logged. */
    fun signIn(dataManager: DataManager, phone: String) {
        dataManager.phone = phone
        dataManager.sendPhone(phone).blockingGet()
        val response = dataManager.sendSms(server.lastSmsCode(phone)!!).blockingGet()
        dataManager.token = response.body()!!.string().replace("\"", "")
    }

    /** The text that the TextView [id] below this view shows. */
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The texts of the list's rows and of lists inside them, once it has at least one row. */
    fun RecyclerView.shownTexts(): List<String> {
        assertTrue(idleUntil { (adapter?.itemCount ?: 0) > 0 })
        measure(0, 0); layout(0, 0, 1080, 100_000)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(this)
    }

    /**
     * Signs in by phone with [skus] in the server's basket and the phone's copy of it (as the
     * basket screen leaves them), and the delivery host that the config names (as the splash
     * screen stores it).
     */
    fun signInWithBasket(dataManager: DataManager, phone: String, vararg skus: Int) {
        signIn(dataManager, phone)
        skus.forEach { dataManager.addCartItem(it).blockingGet() }
        dataManager.saveItemsBasketDb(dataManager.getCartItems().blockingGet())
        dataManager.deliveryHostConfig = dataManager.appConfig.blockingGet().delivery!!.url!!
    }

    /** Waits until the activity shows a fragment of type T with its view, and returns it. */
    inline fun <reified T : Fragment> FragmentActivity.waitFor(): T {
        var f: T? = null
        assertTrue(idleUntil { supportFragmentManager.fragments.lastOrNull { it is T && it.view != null }?.also { f = it as T } != null })
        return f!!
    }

    /** Waits until the list holds exactly [count] rows (a search's answer replaced the earlier one), lays them out and returns them. */
    fun RecyclerView.rows(count: Int): List<View> {
        assertTrue("rows: ${adapter?.itemCount}", idleUntil { adapter?.itemCount == count })
        measure(0, 0); layout(0, 0, 1080, 100_000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Waits until the list holds at least [min] rows, lays them out and returns them. */
    fun RecyclerView.rowsAtLeast(min: Int): List<View> {
        assertTrue("rows: ${adapter?.itemCount}", idleUntil { (adapter?.itemCount ?: 0) >= min })
        measure(0, 0); layout(0, 0, 1080, 100_000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Waits until this activity starts another one, of type T, and builds that one from the intent. */
    inline fun <reified T : Activity> Activity.nextScreen(): T {
        var next: android.content.Intent? = null
        assertTrue(idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null })
        assertEquals(T::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    /** This screen, turned after it opened the next one, opens nothing more. */
    fun ActivityController<out Activity>.turnedOpensNothingMore() {
        recreate()
        idleUntil(500) { false }
        assertNull(shadowOf(get()).nextStartedActivity)
    }

    /** Hands the result of [child], started by this activity for a result, back to this one. */
    fun Activity.resultFrom(child: Activity) {
        assertTrue(child.isFinishing)
        shadowOf(this).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idleUntil(200) { false }
    }

    /**
     * A later start of the app from the shop link of product [id]: the splash screen loads the
     * config and resolves the link; the main screen that opens the product card is returned.
     */
    fun openShopLink(id: Int): MainActivity {
        DataManager().apply { setFirstStartApp(true); firstStartPushActivity = true }
        val link = "${server.shop.seed.shop.webBase}/product/${server.shop.productsById.getValue(id).slug}/"
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * [openShopLink], then the product card of an in-stock product, returned once its product has
     * loaded (a card without stock detaches itself for the not-available screen).
     */
    fun openProductCard(id: Int): Pair<MainActivity, ProductFragment> {
        val main = openShopLink(id)
        var card: ProductFragment? = null
        assertTrue(idleUntil {
            card = main.supportFragmentManager.fragments.lastOrNull { it is ProductFragment } as ProductFragment?
            card?.presenter?.product?.id == id.toString()
        })
        return main to card!!
    }
}
