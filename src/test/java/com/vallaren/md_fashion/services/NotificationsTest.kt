/*
 * Checks that Firebase pushes and the WorkManager reminders post notifications whose tap leads
 * through the splash screen to the right part of the main screen. Pushes go straight into
 * MdFashionMessagingService.onMessageReceived, and posted notifications are read from the shadow
 * NotificationManager. Reminders are scheduled by leaving the main screen, which is played as
 * pause, stop and onTrimMemory, then fired at once through the WorkManager test driver. Each test
 * replaces WorkManager with a synchronous test instance before it runs and restores a normal one
 * after it.
 */
package com.vallaren.md_fashion.services

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import android.view.View
import android.widget.EditText
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.feature.login.fragments.LoginFragment
import com.vallaren.md_fashion.feature.login.fragments.PhoneFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneSmsBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationUserInfoBpmFragment
import com.vallaren.md_fashion.feature.main.fragments.BasketFragment
import com.vallaren.md_fashion.feature.main.fragments.UserUnauthorizedFragment
import com.vallaren.md_fashion.jobs.NotificationWorkBasket
import com.vallaren.md_fashion.jobs.NotificationWorkRegistrationFirst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The last work info under the basket reminder's unique name, or null when that work was never
     * enqueued.
     */
    private fun reminder() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notificationTriggerBasketTag").get().lastOrNull()
    /**
     * Everything the app has posted so far, collected by the Robolectric shadow of the
     * notification service.
     */
    private val posted get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as Firebase hands it to the service: the "gcm.n." keys carry its notification part. */
    private fun push(route: String?, notification: Boolean = true) = RemoteMessage(Bundle().apply {
        // The route key is left out for a null route, so the service sees no route at all rather
        // than an empty one.
        route?.let { putString("route", it) }
        if (notification) {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "New in"); putString("gcm.n.body", "A dress for you")
        }
    })

    /** The reminders run through WorkManager's test driver instead of waiting 30 minutes to a day. */
    @Before
    fun workManager() {
        // A SynchronousExecutor runs work on the calling thread, so a state change or a posted
        // notification is visible as soon as the driver call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Hands later tests back the app's own WorkManager. */
    @After
    fun appWorkManager() {
        // Clearing the delegate drops the test instance; without it, initialize would find
        // WorkManager already set up.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** What a tap on [notification] opens: its intent starts the splash screen of a returning user, which opens the main screen. */
    private fun tap(notification: Notification): MainActivity {
        // Both first-start flags are set before the splash screen is built, which makes it treat
        // the tap as a returning user's and go on to the main screen.
        DataManager().apply { setFirstStartApp(true); firstStartPushActivity = true }
        // The savedIntent is the intent the notification's PendingIntent wraps, so the splash
        // screen gets exactly what a tap would deliver.
        return Robolectric.buildActivity(SplashActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get().nextScreen()
    }

    @Test
    fun aPushWithAProductRouteOpensThatProductThroughTheSplashScreen() {
        // The route is the shop's web address for product 1001, and the product screen must load
        // that same product id.
        val link = "${LocalBackend.server.shop.seed.shop.webBase}/product/${LocalBackend.server.shop.productsById.getValue(1001).slug}/"
        Robolectric.buildService(MdFashionMessagingService::class.java).create().get().onMessageReceived(push(link))
        val notification = posted.single()
        assertEquals("New in", notification.extras.getString(Notification.EXTRA_TITLE))

        val main = tap(notification)
        // Waits for the last ProductFragment on the main screen to hold product 1001; a null
        // fragment or product keeps waiting.
        assertTrue(LocalBackend.idleUntil {
            (main.supportFragmentManager.fragments.lastOrNull { it is ProductFragment } as ProductFragment?)?.presenter?.product?.id == "1001"
        })
    }

    @Test
    fun aPushWithoutANotificationPartPostsNothingAndOneWithoutARouteOpensTheMainScreen() {
        val service = Robolectric.buildService(MdFashionMessagingService::class.java).create().get()
        // Without the gcm.n. keys the message has no notification part, and nothing is posted even
        // though it has a route.
        service.onMessageReceived(push("https://shop.example/product/x/", notification = false))
        assertTrue(posted.isEmpty())

        service.onMessageReceived(push(null))
        // A push with no route still gets a route extra, the empty string, and tapping it must
        // still reach the main screen.
        assertEquals("", shadowOf(posted.single().contentIntent).savedIntent.getStringExtra("route"))
        tap(posted.single())
    }

    @Test
    fun leavingWithAnEmptyBasketSchedulesNoReminder() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The condition never holds, so this only lets the main screen's startup work run until
        // its limit passes.
        LocalBackend.idleUntil(500) { false }
        // Nothing is enqueued for an empty basket, so reminder returns null and so does its state.
        screen.pause().stop().get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertEquals(null, reminder()?.state)
    }

    @Test
    fun leavingWithAFullBasketSchedulesTheReminderThatAResumedScreenCancels() {
        LocalBackend.signInWithBasket(DataManager(), "+380503330071", 100102)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        LocalBackend.idleUntil(500) { false }
        // The same steps as leaving the app: the screen stops, then the UI is reported hidden.
        fun leave() = screen.pause().stop().get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)

        leave()
        assertEquals(WorkInfo.State.ENQUEUED, reminder()!!.state)
        screen.restart().resume()
        // Coming back to the screen cancels the reminder that is waiting.
        assertEquals(WorkInfo.State.CANCELLED, reminder()!!.state)

        leave()
        // Marks the delay as passed, and the synchronous executor runs the worker before the state
        // is read below.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(reminder()!!.id)
        assertEquals(WorkInfo.State.SUCCEEDED, reminder()!!.state)
        val notification = posted.single()
        // The reminder's title comes from resources, and tapping it leads to the basket fragment.
        assertEquals(app.getString(R.string.basket_fragment_text34), notification.extras.getString(Notification.EXTRA_TITLE))
        tap(notification).waitFor<BasketFragment>()
    }

    @Test
    fun aGuestWhoLeavesTheRegistrationFormGetsTwoRemindersAndTheFirstOpensRegistration() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        fun View.press(id: Int) = findViewById<View>(id).performClick()
        main.selectAccountFragment()
        main.waitFor<UserUnauthorizedFragment>().requireView().press(R.id.btComeIn)
        main.waitFor<LoginFragment>().requireView().press(R.id.clPhone)
        main.waitFor<PhoneFragment>().requireView().apply { findViewById<EditText>(R.id.etPhone).setText("0671110071"); press(R.id.btSendSMS) }
        main.waitFor<RegistrationPhoneSmsBpmFragment>().requireView().apply {
            // Reads the code the local server sent to this number; the !! fails the test if no SMS
            // was recorded.
            val code = LocalBackend.server.lastSmsCode("0671110071")!!
            // Puts one character of the code in each of the four fields: a code "1234" puts "1" in
            // etNumber1 and "4" in etNumber4.
            listOf(R.id.etNumber1, R.id.etNumber2, R.id.etNumber3, R.id.etNumber4).forEachIndexed { i, id -> findViewById<EditText>(id).setText("${code[i]}") }
            press(R.id.btOk)
        }
        main.waitFor<RegistrationUserInfoBpmFragment>()
        // Leaving at the user info step, after the phone is confirmed, is what schedules the
        // registration reminders.
        screen.pause().stop().get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)

        // single asserts that exactly one work entry exists under each name.
        fun reminder(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
        // The second reminder stays enqueued while only the first one is fired below.
        assertEquals(WorkInfo.State.ENQUEUED, reminder("notificationTriggerRegistrationSecond").state)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(reminder("notificationTriggerRegistrationFirst").id)
        val notification = posted.single()
        assertEquals(app.getString(R.string.registration_user_info_bpm_fragment_text_20), notification.extras.getString(Notification.EXTRA_TITLE))
        // The first reminder's tap opens the registration phone step.
        tap(notification).waitFor<RegistrationPhoneBpmFragment>()
    }

    @Test
    fun theBasketAndRegistrationRemindersBothStayAndEachOpensItsOwnRoute() {
        // Scheduled directly, with no screens, to check that neither reminder replaces the other.
        NotificationWorkBasket.scheduleNotification(app)
        NotificationWorkRegistrationFirst.scheduleNotification(app)
        val routes = listOf("notificationTriggerBasketTag", "notificationTriggerRegistrationFirst")
        routes.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().single().id) }
        // The expected names are already in sorted order, and list equality also checks that
        // exactly one notification carries each route; each route equals its work's unique name.
        assertEquals(routes, posted.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("route") }.sorted())
    }

    @Test
    fun eachPushOpensItsOwnRoute() {
        val service = Robolectric.buildService(MdFashionMessagingService::class.java).create().get()
        val links = listOf(1010, 2004).map { "${LocalBackend.server.shop.seed.shop.webBase}/product/${LocalBackend.server.shop.productsById.getValue(it).slug}/" }
        links.forEach { service.onMessageReceived(push(it)) }
        // Compared as sets, so the order in which the two notifications are listed does not
        // matter, but each link must survive on its own notification.
        assertEquals(links.toSet(), posted.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("route") }.toSet())
    }
}
