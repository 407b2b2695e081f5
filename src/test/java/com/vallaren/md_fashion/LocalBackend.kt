package com.vallaren.md_fashion

import android.os.Looper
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
}
