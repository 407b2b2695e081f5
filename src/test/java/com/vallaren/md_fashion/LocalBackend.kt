package com.vallaren.md_fashion

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.data.DataManager
import org.junit.Assert.assertTrue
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

    /** Waits until the activity shows a fragment of type T with its view, and returns it. */
    inline fun <reified T : Fragment> FragmentActivity.waitFor(): T {
        var f: T? = null
        assertTrue(idleUntil { supportFragmentManager.fragments.lastOrNull { it is T && it.view != null }?.also { f = it as T } != null })
        return f!!
    }
}
