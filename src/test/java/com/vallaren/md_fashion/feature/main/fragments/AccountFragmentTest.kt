/*
 * Drives the account tab of MainActivity under Robolectric against the local stub server, and
 * checks each change in the server's own state. member signs a phone in through LocalBackend, then
 * sets the server-side user's names, email and password while holding a lock on server.state. It
 * has to run before the activity is built so that the tab loads the prepared profile. Each test
 * then builds a fresh MainActivity, opens the tab with accountTab and follows the screens with
 * waitFor and nextAccountScreen. Every edit is confirmed twice: in the views after idleUntil, and
 * in the User object or password map the stub server holds.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.idleUntil
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.fragments.ChangePhoneBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.ChangePhoneBpmSmsFragment
import com.vallaren.md_fashion.feature.login.fragments.ConfirmChangePhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.AccountArea
import stubserver.User

/** The account tab of a signed-in user: profile, password, phone, signing out and deleting the account. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    /**
     * This is a getter, so every use reads LocalBackend.server again instead of keeping a
     * reference taken when the test object is made.
     */
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()
    /**
     * Reads under the same lock that member writes under, and returns null when the user has no
     * password entry.
     */
    private fun passwordOf(user: User) = synchronized(server.state) { AccountArea.acc(server.state).passwords[user.id] }

    /** Signs [phone] in; its account has a name and the password secret1. */
    private fun member(phone: String): User {
        LocalBackend.signIn(dataManager, phone)
        return synchronized(server.state) {
            server.state.userByPhone(phone)!!.apply {
                firstName = "Ivan"; lastName = "Shevchenko"; email = "${phone.drop(1)}@example.com"
                // secret1 is the old password that the password-change steps type.
                AccountArea.acc(server.state).passwords[id] = "secret1"
            }
        }
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    /** The account tab, once it shows the server's profile. */
    private fun MainActivity.accountTab(): AccountFragment {
        selectAccountFragment()
        // The tab counts as loaded only once tvUserName shows the first and last name from member
        // on two lines; if that never happens, assertTrue fails.
        return waitFor<AccountFragment>().also { a -> assertTrue(idleUntil { a.requireView().text(R.id.tvUserName) == "Ivan\nShevchenko" }) }
    }

    /** An account screen other than those in [old] once it is shown. */
    private fun MainActivity.nextAccountScreen(vararg old: AccountFragment): AccountFragment {
        var next: AccountFragment? = null
        // Polls for the top-most AccountFragment that has a view and is not in old, and captures
        // it in next. Leaving out every earlier screen guarantees that a newly opened instance is
        // returned, not the tab that was already there.
        assertTrue(idleUntil { supportFragmentManager.fragments.lastOrNull { it is AccountFragment && it !in old && it.view != null }?.also { next = it as AccountFragment } != null })
        return next!!
    }

    @Test
    fun theProfileEditAndPasswordChangeReachTheServerAndSigningOutShowsTheGuestScreen() {
        val user = member("+380671120001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val account = main.accountTab()

        account.requireView().tap(R.id.clItem2)
        main.waitFor<AccountInfoFragment>().requireView().apply {
            assertEquals("Ivan", text(R.id.etName))
            // Month and day are typed without padding, as 3 and 4, and the server is then expected
            // to store 1991-03-04.
            type(R.id.etName, "Iryna"); type(R.id.etYear, "1991"); type(R.id.etMan, "3"); type(R.id.etDay, "4")
            findViewById<CheckBox>(R.id.cbPolitic).isChecked = true
            tap(R.id.btSave)
        }
        // Saving opens a new account screen rather than bringing back the first one, so the new
        // screen is found with nextAccountScreen.
        val edited = main.nextAccountScreen(account)
        assertTrue(idleUntil { edited.requireView().text(R.id.tvUserName) == "Iryna\nShevchenko" })
        // Reads the server's User directly, so the check covers the request that was sent and not
        // only the screen.
        assertEquals(listOf("Iryna", "1991-03-04"), listOf(user.firstName, user.birthday))

        edited.requireView().tap(R.id.clItem3)
        val password = main.waitFor<ChangePasswordFragment>().requireView()
        password.apply { type(R.id.etOldPass, "wrong-1"); type(R.id.etPass, "newpass1"); tap(R.id.btChangePass) }
        // A wrong old password must show tvErrorOldPass, and the server's password must still be
        // secret1 afterwards.
        assertTrue(idleUntil { password.findViewById<View>(R.id.tvErrorOldPass).visibility == View.VISIBLE })
        assertEquals("secret1", passwordOf(user))
        password.apply { type(R.id.etOldPass, "secret1"); type(R.id.etPass, "newpass1"); tap(R.id.btChangePass) }
        // Both earlier screens are excluded, so this is the screen opened by the successful
        // change.
        val after = main.nextAccountScreen(account, edited)
        assertEquals("newpass1", passwordOf(user))

        // clItem4 signs out; the guest screen appearing is the sign of success.
        after.requireView().tap(R.id.clItem4)
        main.waitFor<UserUnauthorizedFragment>()
        assertTrue(dataManager.isUserAuthorization())
    }

    @Test
    fun backFromTheAccountScreenAfterAPasswordChangeShowsThePasswordScreen() {
        member("+380671120005")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val account = main.accountTab()
        account.requireView().tap(R.id.clItem3)
        // Keeps this instance, because the back press is expected to bring its view back.
        val password = main.waitFor<ChangePasswordFragment>()
        password.requireView().apply { type(R.id.etOldPass, "secret1"); type(R.id.etPass, "newpass1"); tap(R.id.btChangePass) }
        val after = main.nextAccountScreen(account)
        main.onBackPressed()
        // Back from the screen opened after the change must restore the password screen's view.
        assertTrue(idleUntil { password.view != null })
        // For the whole 3_000 limit, no third account screen may appear besides the original tab
        // and the one opened after the change.
        assertFalse(idleUntil(3_000) { main.supportFragmentManager.fragments.any { it is AccountFragment && it !== account && it !== after && it.view != null } })
    }

    @Test
    fun thePhoneChangesWithTheServersCodeNotAWrongOneAndADeletedAccountIsForgotten() {
        val user = member("+380671120002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.accountTab().requireView().tap(R.id.clItem2)
        main.waitFor<AccountInfoFragment>().requireView().tap(R.id.ivChangePhone)
        main.waitFor<ChangePhoneBpmFragment>().requireView().apply { type(R.id.etPhone, "0671120003"); tap(R.id.btSendSMS) }
        val sms = main.waitFor<ChangePhoneBpmSmsFragment>().requireView()
        // The code the stub server actually sent to the new number.
        val code = server.lastSmsCode("+380671120003")!!
        fun enter(digits: String) = digits.forEachIndexed { i, c -> sms.type(listOf(R.id.etNumber1, R.id.etNumber2, R.id.etNumber3, R.id.etNumber4)[i], "$c") }
        // Picks a code that cannot match the server's: 0000, or 1111 when the server's code is
        // 0000 itself.
        enter(if (code == "0000") "1111" else "0000"); sms.tap(R.id.btSingIn)
        assertTrue(idleUntil { sms.findViewById<View>(R.id.tvError).visibility == View.VISIBLE })
        // A rejected code must leave the server-side phone unchanged.
        assertEquals("+380671120002", user.phone)
        enter(code); sms.tap(R.id.btSingIn)
        main.waitFor<ConfirmChangePhoneBpmFragment>()
        // After the right code, the server's User holds the new number.
        assertEquals("+380671120003", user.phone)

        // The last account screen that has a view, whichever instance the phone flow left on top.
        val account = main.supportFragmentManager.fragments.last { it is AccountFragment && it.view != null }
        account.requireView().tap(R.id.clItemDeleteAccount)
        main.waitFor<DeleteAccountFragment>().requireView().apply {
            type(R.id.etComment, "moving abroad"); tap(R.id.cbConfirmDelete); tap(R.id.btDelete)
        }
        main.waitFor<UserUnauthorizedFragment>()
        assertTrue(dataManager.isUserAuthorization())
        // Deleting must remove the user from the server's user map, not only sign the phone out.
        assertNull(synchronized(server.state) { server.state.users[user.id] })
    }
}
