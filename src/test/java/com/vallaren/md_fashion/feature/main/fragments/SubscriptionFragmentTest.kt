/*
 * Tests the subscription screen reached from the account tab: checkbox rules, saving, and the
 * choices the server then holds. accountTab signs a phone in, writes starting choices to the
 * server and opens MainActivity on the account tab. openSubscriptions clicks the account item and
 * waits for the server's group names to fill the boxes. boxes and stored list five flags in the
 * same order, from e-mail subscribe, unsubscribe and man to women and children, so screen and
 * server compare as lists. Views are reached through Kotlin synthetic properties.
 */
package com.vallaren.md_fashion.feature.main.fragments

import androidx.fragment.app.Fragment
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionRequest
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import kotlinx.android.synthetic.main.account_fragment.*
import kotlinx.android.synthetic.main.subscription_fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {
    /**
     * One DataManager is used both to sign in and to read the server directly.
     */
    private val dataManager = DataManager()

    private fun signIn(phone: String) {
        LocalBackend.signIn(dataManager, phone)
        // The first-start flags keep MainActivity from treating this as the app's first launch.
        dataManager.setFirstStartApp(true)
        dataManager.firstStartPushActivity = true
    }

    private fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /** Opens the subscription screen from the account tab, as the user does, once it shows the server's groups. */
    private fun MainActivity.openSubscriptions(): SubscriptionFragment {
        // The account fragment may be on top in R.id.container or in R.id.containerMain, and
        // either is accepted.
        assertTrue(LocalBackend.idleUntil { (top() ?: supportFragmentManager.findFragmentById(R.id.containerMain)) is AccountFragment })
        val account = (top() as? AccountFragment) ?: supportFragmentManager.findFragmentById(R.id.containerMain) as AccountFragment
        account.clItem10.performClick()
        // A non-empty man label shows that the server's groups have arrived and the screen has
        // been filled.
        assertTrue(LocalBackend.idleUntil { (top() as? SubscriptionFragment)?.cbSubscribeMan?.text?.isNotEmpty() == true })
        return top() as SubscriptionFragment
    }

    /** A signed-in user with [choices] on the server, on the main screen's account tab. */
    private fun accountTab(phone: String, choices: SubscriptionRequest): MainActivity {
        signIn(phone)
        // blockingGet waits until the server holds the starting choices, before the activity reads
        // them.
        dataManager.setSubscription(choices).blockingGet()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { selectAccountFragment() }
    }

    private fun SubscriptionFragment.boxes() =
        listOf(cbSubscribeEmail, cbUnSubscribeEmail, cbSubscribeMan, cbSubscribeWomen, cbSubscribeChildren).map { it.isChecked }

    private fun stored() = dataManager.getSubscription().blockingGet().let {
        // A missing group gives null rather than false, which would fail a comparison with a list
        // of booleans.
        listOf(it.newsSubscriber, it.unsubscribed, it.man?.isActive, it.woman?.isActive, it.children?.isActive)
    }

    @Test
    fun turningNewsOffAndWomenOnIsStoredAndShownOnReopening() {
        val main = accountTab("+380501230001", SubscriptionRequest(true, false, false, false, false))

        var screen = main.openSubscriptions()
        assertTrue(screen.cbSubscribeEmail.isChecked)
        assertEquals("Жінкам", screen.cbSubscribeWomen.text.toString())
        // Save starts disabled and is enabled only after a change.
        assertTrue(!screen.btSave.isEnabled)
        screen.cbSubscribeEmail.performClick()
        screen.cbSubscribeWomen.performClick()
        screen.btSave.performClick()

        // The saved note shows, then the account screen comes back and the screen reopens from it.
        assertTrue(LocalBackend.idleUntil { screen.textView46.visibility == android.view.View.VISIBLE })
        screen = main.openSubscriptions()
        // E-mail off and women on give only the fourth flag true, both on screen and on the
        // server.
        assertEquals(listOf(false, false, false, true, false), screen.boxes())
        assertEquals(listOf(false, false, false, true, false), stored())
    }

    @Test
    fun unsubscribingAndSubscribingExcludeEachOtherOnTheScreenAndOnTheServer() {
        val main = accountTab("+380501230002", SubscriptionRequest(true, false, true, false, false))
        val screen = main.openSubscriptions()

        // Trace: starting from news and man on, unsubscribing leaves only unsubscribe. Ticking
        // children then clears unsubscribe and leaves only children. Unsubscribing again clears
        // children.
        screen.cbUnSubscribeEmail.performClick()
        assertEquals(listOf(false, true, false, false, false), screen.boxes())
        screen.cbSubscribeChildren.performClick()
        assertEquals(listOf(false, false, false, false, true), screen.boxes())
        screen.cbUnSubscribeEmail.performClick()
        screen.btSave.performClick()

        assertTrue(LocalBackend.idleUntil { screen.textView46.visibility == android.view.View.VISIBLE })
        assertEquals(listOf(false, true, false, false, false), stored())
    }

    @Test
    fun aConflictingRequestShowsTheServersMessageAndChangesNothing() {
        val main = accountTab("+380501230003", SubscriptionRequest(true, false, false, false, false))
        val screen = main.openSubscriptions()

        // The presenter passes the flags on unchecked; the server refuses "unsubscribed" with news.
        screen.presenter.setSubscription(true, true, false, false, false, 1)

        assertTrue(LocalBackend.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        // The alert shows the server's refusal text, matched by its prefix.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("Не можна відписатися"))
        assertEquals(android.view.View.GONE, screen.textView46.visibility)
        // The stored choices stay at the starting state, news only.
        assertEquals(listOf(true, false, false, false, false), stored())
    }
}
