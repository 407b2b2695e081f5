package com.vallaren.md_fashion

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the backend stand-in once per test JVM and points the app's settings at it, before App
 * builds its component (RetrofitModule reads mdfashion.api when the component is built).
 */
object LocalBackend {
    val server: StubServer by lazy {
        StubServer.start(0, verbose = false).also {
            System.setProperty("mdfashion.api", it.baseUrl)
            System.setProperty("mdfashion.probe", it.probeUrl)
            System.setProperty("mdfashion.probe.port", java.net.URL(it.probeUrl).port.toString())
        }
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

    /** Waits until the activity shows a fragment of type T with its view, and returns it. */
    inline fun <reified T : Fragment> FragmentActivity.waitFor(): T {
        var f: T? = null
        assertTrue(idleUntil { supportFragmentManager.fragments.lastOrNull { it is T && it.view != null }?.also { f = it as T } != null })
        return f!!
    }

    /**
     * A later start of the app from the shop link of product [id]: the splash screen loads the
     * config and resolves the link, the main screen opens the product card, which is returned once
     * its product has loaded.
     */
    fun openProductCard(id: Int): Pair<MainActivity, ProductFragment> {
        DataManager().apply { setFirstStartApp(true); firstStartPushActivity = true }
        val link = "${server.shop.seed.shop.webBase}/product/${server.shop.productsById.getValue(id).slug}/"
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Not waitFor: a card without stock gives way to the not-available screen, its view gone.
        var card: ProductFragment? = null
        assertTrue(idleUntil {
            card = main.supportFragmentManager.fragments.lastOrNull { it is ProductFragment } as ProductFragment?
            card?.presenter?.product?.id == id.toString()
        })
        return main to card!!
    }
}
