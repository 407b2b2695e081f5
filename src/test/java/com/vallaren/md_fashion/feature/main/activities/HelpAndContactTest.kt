/*
 * Drives the app's help and contact screens in Robolectric against LocalBackend's server, and
 * checks what HelpArea's inbox recorded there. Each test starts from a screen, captures the Intent
 * that screen started with next(), and builds the target activity with open(), which first asserts
 * that the Intent names the expected class. Reads of the inbox lists are wrapped in
 * synchronized(server.state), so they take the same lock as other holders of that state. The tests
 * cover call-back booking and live chat, bug reports and gift hints, and the FAQ and
 * payment/delivery pages.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.livechatinc.inappchat.ChatWindowViewImpl
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.rowsAtLeast
import com.vallaren.md_fashion.LocalBackend.shownTexts
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.feature.main.fragments.HomeFragment
import com.vallaren.md_fashion.feature.main.fragments.SettingsFragment
import com.vallaren.md_fashion.view.actionButton.ActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.HelpArea

@RunWith(RobolectricTestRunner::class)
class HelpAndContactTest {
    /**
     * These are getters, so every use reads LocalBackend.server again and rebuilds HelpArea's
     * inbox view over it.
     */
    private val server get() = LocalBackend.server
    private val inbox get() = HelpArea.inbox(server)

    /**
     * Waits with LocalBackend.idleUntil until the activity has started another one, and fails the
     * test if none appears in time. nextStartedActivity hands each Intent out once, so the lambda
     * stores it in next the moment it is non-null instead of reading it a second time.
     */
    private fun next(from: Activity): Intent {
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    private inline fun <reified A : Activity> open(intent: Intent): A {
        // Checking the class name first means a wrong route fails here, not later with a missing
        // view.
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the home screen's contact button open, then the channel named [name]. */
    private fun contact(main: MainActivity, name: String): Intent {
        // The ActionButton shows only after the home fragment has loaded, hence the wait for
        // VISIBLE. Its first child is a RecyclerView: row 0 opens the channel list, then at least
        // two rows must exist before the row whose tvChatName equals name is clicked.
        val button = main.waitFor<HomeFragment>().requireView().findViewById<ActionButton>(R.id.actionButton)
        assertTrue(LocalBackend.idleUntil { button.visibility == View.VISIBLE })
        val list = button.getChildAt(0) as RecyclerView
        list.rowsAtLeast(1)[0].performClick()
        list.rowsAtLeast(2).first { it.findViewById<TextView>(R.id.tvChatName).text.toString() == name }.performClick()
        return next(main)
    }

    @Test
    fun aCallBackWithAValidPhoneIsBookedAShortOneShowsTheErrorAndLiveChatOpensItsWindow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val callBack = open<CallBackActivity>(contact(main, "Передзвоніть мені"))
        // A six-digit number is too short, so the screen shows its invalid-phone text in tvError
        // and stays open. The ten-digit local number then goes through, and the inbox gets it in
        // international form: 0501234567 drops its leading zero and gains +380, giving
        // +380501234567.
        callBack.findViewById<EditText>(R.id.etPhone).setText("050123")
        callBack.findViewById<View>(R.id.btSendNumber).performClick()
        assertTrue(LocalBackend.idleUntil { callBack.text(R.id.tvError) == "Невірний номер телефону." })
        assertFalse(callBack.isFinishing)
        callBack.findViewById<EditText>(R.id.etPhone).setText("0501234567")
        callBack.findViewById<View>(R.id.btSendNumber).performClick()
        open<CallBackSuccessActivity>(next(callBack))
        assertEquals(listOf("+380501234567"), synchronized(server.state) { inbox.callBacks.toList() })

        // The chat channel reuses the same main screen. LiveChatActivity must show its chat view
        // and store its licence number in the livechat_session preferences.
        val chat = open<LiveChatActivity>(contact(main, "Онлайн-чат"))
        assertEquals(View.VISIBLE, chat.findViewById<ChatWindowViewImpl>(R.id.chatView).visibility)
        val session = RuntimeEnvironment.getApplication().getSharedPreferences("livechat_session", Context.MODE_PRIVATE)
        assertEquals("8100100", session.getString("licenceNumber", null))
    }

    @Test
    fun aBugReportAndAGiftHintAreRecordedAndTheirFieldErrorsShow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // SettingsFragment is pushed onto the home fragment's back stack directly, and its
        // send-bug row then starts ReportBugActivity.
        main.waitFor<HomeFragment>().openFragmentAddBackStack(SettingsFragment())
        main.waitFor<SettingsFragment>().requireView().findViewById<View>(R.id.llSendBug).performClick()
        val report = open<ReportBugActivity>(next(main))
        // send fills every field, so only the email differs between the two attempts.
        fun send(email: String) {
            report.findViewById<EditText>(R.id.etName).setText("Олена")
            report.findViewById<EditText>(R.id.etEmail).setText(email)
            report.findViewById<EditText>(R.id.etComment).setText("Кошик не оновлюється")
            report.findViewById<View>(R.id.btSend).performClick()
        }
        // An email with no domain must show tvErrorEmail, and the inbox must then hold exactly one
        // message, from the second, valid attempt.
        send("olena@")
        assertTrue(LocalBackend.idleUntil { report.findViewById<View>(R.id.tvErrorEmail).visibility == View.VISIBLE })
        send("olena@example.com")
        assertTrue(LocalBackend.idleUntil { synchronized(server.state) { inbox.messages.size } == 1 })
        assertEquals("olena@example.com", synchronized(server.state) { inbox.messages[0]["email"] })

        // The hint screen is opened directly with a FavoritesResponse parsed from JSON as
        // hint_data and a hint_success_count of 3.
        val product = Gson().fromJson("""{"id": 1003, "skuId": 100302, "name": "Атласна сукня"}""", FavoritesResponse::class.java)
        val hint = Robolectric.buildActivity(HintActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HintActivity::class.java).putExtra("hint_data", product).putExtra("hint_success_count", 3)).setup().get()
        hint.findViewById<EditText>(R.id.etSenderName).setText("Олена")
        // An empty receiver name makes tvReceiverName show. Once it is filled, HintSuccessActivity
        // gets a count of 2, one less than was passed in, and the server records the skuId as the
        // string "100302".
        hint.findViewById<EditText>(R.id.etReceiverName).setText("")
        hint.findViewById<EditText>(R.id.etReceiverEmail).setText("ira@example.com")
        hint.findViewById<View>(R.id.btSend).performClick()
        assertTrue(LocalBackend.idleUntil { hint.findViewById<View>(R.id.tvReceiverName).visibility == View.VISIBLE })
        hint.findViewById<EditText>(R.id.etReceiverName).setText("Іра")
        hint.findViewById<View>(R.id.btSend).performClick()
        assertEquals(2, open<HintSuccessActivity>(next(hint)).intent.getIntExtra("hint_success_count", 0))
        assertEquals("100302", synchronized(server.state) { inbox.hints.single()["sku_id"] })
    }

    @Test
    fun theFaqAndPaymentDeliveryPagesShowTheServersText() {
        // pages maps each seeded page by slug. Each assertion passes the shown texts as its
        // message, so a failure prints what was on screen.
        val pages = server.shop.seed.pages.associateBy { it.slug }
        val faq = Robolectric.buildActivity(StaticInfoQuestionAnswerActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.rvInfoQuestionAnswer).shownTexts()
        // Every block of the faq page must show its Ukrainian headline.
        assertTrue(faq.toString(), pages.getValue("faq").blocks.all { b -> b.headline.getValue("uk") in faq })
        val delivery = Robolectric.buildActivity(StaticInfoPaymentDeliveryActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.rvInfoPaymentsDelivery).shownTexts()
        // The payment and delivery list must contain the Ukrainian body of both the payment page
        // and the delivery page.
        assertTrue(delivery.toString(), listOf("payment", "delivery").all { pages.getValue(it).body.getValue("uk") in delivery })
    }
}
