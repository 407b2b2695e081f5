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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LocalBackend.server
        }
    }

    private val dataManager = DataManager()

    private fun signIn(phone: String) {
        dataManager.phone = phone
        dataManager.sendPhone(phone).blockingGet()
        val response = dataManager.sendSms(LocalBackend.server.lastSmsCode(phone)!!).blockingGet()
        dataManager.token = response.body()!!.string().replace("\"", "")
        dataManager.setFirstStartApp(true)
        dataManager.firstStartPushActivity = true
    }

    private fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /** Opens the subscription screen from the account tab, as the user does, once it shows the server's groups. */
    private fun MainActivity.openSubscriptions(): SubscriptionFragment {
        assertTrue(LocalBackend.idleUntil { (top() ?: supportFragmentManager.findFragmentById(R.id.containerMain)) is AccountFragment })
        val account = (top() as? AccountFragment) ?: supportFragmentManager.findFragmentById(R.id.containerMain) as AccountFragment
        account.clItem10.performClick()
        assertTrue(LocalBackend.idleUntil { (top() as? SubscriptionFragment)?.cbSubscribeMan?.text?.isNotEmpty() == true })
        return top() as SubscriptionFragment
    }

    @Test
    fun turningNewsOffAndWomenOnIsStoredAndShownOnReopening() {
        signIn("+380501230001")
        dataManager.setSubscription(SubscriptionRequest(true, false, false, false, false)).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectAccountFragment()

        var screen = main.openSubscriptions()
        assertTrue(screen.cbSubscribeEmail.isChecked)
        assertEquals("Жінкам", screen.cbSubscribeWomen.text.toString())
        assertTrue(!screen.btSave.isEnabled)
        screen.cbSubscribeEmail.performClick()
        screen.cbSubscribeWomen.performClick()
        screen.btSave.performClick()

        // The saved note shows, then the account screen comes back and the screen reopens from it.
        assertTrue(LocalBackend.idleUntil { screen.textView46.visibility == android.view.View.VISIBLE })
        screen = main.openSubscriptions()
        assertEquals(listOf(false, false, false, true, false),
            with(screen) { listOf(cbSubscribeEmail, cbUnSubscribeEmail, cbSubscribeMan, cbSubscribeWomen, cbSubscribeChildren).map { it.isChecked } })
        val stored = dataManager.getSubscription().blockingGet()
        assertEquals(listOf(false, true), listOf(stored.newsSubscriber, stored.woman?.isActive))
    }
}
