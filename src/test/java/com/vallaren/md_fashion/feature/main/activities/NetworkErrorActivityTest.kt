/*
 * Tests NetworkErrorActivity by pointing the app's connectivity probe, set through the
 * mdfashion.probe system properties, at a loopback port that nothing listens on. PushActivity then
 * opens the error screen. In one test a StubServer is started on that port, and the error screen
 * must finish by itself and set DataManager's checkInternetUpdateContent. In the other, the home
 * button closes it while still offline. The After method stops any server started this way and
 * points the properties back at LocalBackend's server.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.PushActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkErrorActivityTest {
    /** A local port nothing listens on (until a test starts a stand-in there). */
    private val deadPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    private var revived: StubServer? = null

    @Before
    fun probeAnswersNothing() {
        // Touching LocalBackend.server starts the shared backend before the probe properties are
        // redirected.
        LocalBackend.server
        System.setProperty("mdfashion.probe", "http://127.0.0.1:$deadPort/generate_204")
        System.setProperty("mdfashion.probe.port", deadPort.toString())
    }

    @After
    fun probeBack() {
        revived?.stop()
        System.setProperty("mdfashion.probe", LocalBackend.server.probeUrl)
        System.setProperty("mdfashion.probe.port", LocalBackend.server.port.toString())
    }

    private fun openErrorScreenFromPushScreen(): Pair<org.robolectric.android.controller.ActivityController<PushActivity>, Intent> {
        val push = Robolectric.buildActivity(PushActivity::class.java).setup()
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(push.get()).nextStartedActivity?.also { next = it } != null })
        assertEquals(NetworkErrorActivity::class.java.name, next!!.component!!.className)
        // The push controller is paused and returned with the Intent, so a test can resume it
        // later and see whether it opens anything again.
        return push.pause() to next!!
    }

    @Test
    fun lostProbeOpensTheErrorScreenWhichClosesItselfWhenTheProbeAnswersAgain() {
        val (push, intent) = openErrorScreenFromPushScreen()
        val error = Robolectric.buildActivity(NetworkErrorActivity::class.java, intent).setup().get()
        // Idling a full second with a condition that is never true lets the dead probe run; the
        // error screen must still be open afterwards.
        LocalBackend.idleUntil(1_000) { false }
        assertFalse(error.isFinishing)

        revived = StubServer.start(deadPort, verbose = false)
        // The error screen gets up to 12 seconds to notice that the probe answers again.
        assertTrue(LocalBackend.idleUntil(12_000) { error.isFinishing })
        assertTrue(DataManager().checkInternetUpdateContent)

        // Back on the push screen; its own probe now answers and opens nothing.
        push.resume()
        LocalBackend.idleUntil(1_000) { false }
        assertNull(shadowOf(push.get()).nextStartedActivity)
    }

    @Test
    fun goHomeClosesTheErrorScreenWhileStillOffline() {
        val (_, intent) = openErrorScreenFromPushScreen()
        val error = Robolectric.buildActivity(NetworkErrorActivity::class.java, intent).setup().get()

        // Home closes the screen at once, with no idling, and checkInternetUpdateContent stays
        // false.
        error.findViewById<AppCompatButton>(R.id.btGoHome).performClick()
        assertTrue(error.isFinishing)
        assertFalse(DataManager().checkInternetUpdateContent)
    }
}
