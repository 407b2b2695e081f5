/*
 * Robolectric tests follow password recovery from start to finish against LocalBackend's
 * in-process server. The user goes from the sign-in screen to "forgot password", enters an e-mail
 * and reaches the confirmation. The reset link is then opened through SplashActivity and
 * MainActivity into RecoverPasswordActivity. A class-level setup seeds one registered user with an
 * e-mail and an old password, and lastResetLink reads the newest reset code the server recorded
 * for that address. openLogin, openEmailScreen and send build the screens in the order a user
 * reaches them. Each step is awaited with LocalBackend.idleUntil, since screens and server answers
 * settle only after the looper runs.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.login.fragments.LoginFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.RecoverPasswordActivity
import com.vallaren.md_fashion.feature.main.activities.RecoverPasswordSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountArea

@RunWith(RobolectricTestRunner::class)
class RecoverPasswordEmailFragmentTest {
    companion object {
        /**
         * The same value is matched against the server's user e-mails and against the phone field
         * of sent codes, so seeding and lookups stay in step.
         */
        private const val EMAIL = "olena.recover@example.com"

        @BeforeClass
        @JvmStatic
        fun backend() {
            val server = LocalBackend.server
            // The registered user with an e-mail is made in the stand-in's state.
            synchronized(server.state) {
                // If a user with this e-mail already exists, nothing is added, so a second run of
                // the setup makes no duplicate.
                if (server.state.users.values.none { it.email == EMAIL }) {
                    val user = server.state.createUser("+380501112233").apply { email = EMAIL; registrationComplete = true }
                    // The old password is stored by user id in the account area; the first test
                    // expects it to be refused after the reset.
                    AccountArea.acc(server.state).passwords[user.id] = "old-secret-1"
                }
            }
        }
    }

    /**
     * E-mail codes are recorded in the phone field. Filtering by purpose skips other codes, and
     * lastOrNull takes the newest one, or null if none was sent.
     */
    private fun lastResetLink(): String? =
        LocalBackend.server.sentCodes().lastOrNull { it.phone == EMAIL && it.purpose == "password-reset" }?.code

    /** The main screen with the sign-in screen on top, as the account tab opens it. */
    private fun openLogin(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = main.supportFragmentManager
        // commit is asynchronous, so the fragment and its view exist only after the looper runs,
        // which the next line waits for.
        fm.beginTransaction().add(R.id.container, LoginFragment()).addToBackStack(null).commit()
        // Both conditions are needed because requireView below throws while the view is still
        // null.
        LocalBackend.idleUntil { fm.fragments.any { it is LoginFragment && it.view != null } }
        return main to fm.fragments.first { it is LoginFragment }.requireView()
    }

    /** [openLogin], then "forgot password". */
    private fun openEmailScreen(): Pair<MainActivity, RecoverPasswordEmailFragment> {
        val (main, login) = openLogin()
        val fm = main.supportFragmentManager
        login.findViewById<View>(R.id.tvChangePass).performClick()
        var email: RecoverPasswordEmailFragment? = null
        // The also inside the predicate captures the fragment at the moment the condition holds.
        // assertTrue fails the test if idleUntil gives up first.
        assertTrue(LocalBackend.idleUntil { (fm.fragments.firstOrNull { it is RecoverPasswordEmailFragment && it.view != null } as RecoverPasswordEmailFragment?)?.also { email = it } != null })
        return main to email!!
    }

    private fun send(fragment: RecoverPasswordEmailFragment, email: String) {
        // Setting the text directly puts the address in the field that the send button then reads.
        fragment.requireView().findViewById<TextView>(R.id.etEmail).text = email
        fragment.requireView().findViewById<View>(R.id.btSendEmail).performClick()
    }

    @Test
    fun forgottenPasswordIsResetByTheLinkSentToTheEmailAndTheSuccessScreenShows() {
        val (main, emailScreen) = openEmailScreen()
        // Recording the previous link lets the test tell a freshly sent link from one left by an
        // earlier test.
        val before = lastResetLink()
        send(emailScreen, EMAIL)

        val fm = main.supportFragmentManager
        assertTrue(LocalBackend.idleUntil { fm.fragments.any { it is ConfirmRecoverPasswordEmailFragment && it.view != null } })
        val confirm = fm.fragments.first { it is ConfirmRecoverPasswordEmailFragment }
        assertEquals(EMAIL, confirm.requireView().findViewById<TextView>(R.id.tvEmail).text.toString())
        val link = lastResetLink()
        // Null would mean no e-mail was sent, and an unchanged value would mean no new one was
        // sent.
        assertTrue(link != null && link != before)

        // The link in the e-mail opens the app, which routes it ("recovery_password") to the new-password screen.
        val web = LocalBackend.server.shop.seed.shop.webBase.trimEnd('/')
        // trimEnd removes a trailing slash from the web base, so joining it with
        // "/password-reset/" gives a single slash. The token is the code read from the sent codes.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("$web/password-reset/?token=$link"))
        // Both first-start flags are set so the splash goes on as for a returning user.
        DataManager().apply { setFirstStartApp(true); firstStartPushActivity = true } // not the first start
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view).setup().get()
        var toMain: Intent? = null
        // The splash passes the view intent on, and the started intent is captured for building
        // MainActivity.
        assertTrue(LocalBackend.idleUntil { shadowOf(splash).nextStartedActivity?.also { toMain = it } != null })
        // MainActivity is built from the splash's intent, so it receives the link and must start
        // RecoverPasswordActivity itself.
        val linked = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        var toScreen: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(linked).nextStartedActivity?.also { toScreen = it } != null })
        assertEquals(RecoverPasswordActivity::class.java.name, toScreen!!.component!!.className)
        val screen = Robolectric.buildActivity(RecoverPasswordActivity::class.java, toScreen).setup().get()
        screen.findViewById<TextView>(R.id.etPass).text = "new-secret-1"
        screen.findViewById<View>(R.id.btChangePass).performClick()

        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null })
        assertEquals(RecoverPasswordSuccessActivity::class.java.name, next!!.component!!.className)
        // A non-empty stored token shows that the reset also signed the user in.
        assertTrue(DataManager().token.isNotEmpty())

        // Signed out, the e-mail signs in with the new password only.
        DataManager().token = ""
        val (signIn, login) = openLogin()
        fun logIn(password: String) {
            login.findViewById<TextView>(R.id.etEmail).text = EMAIL
            login.findViewById<TextView>(R.id.etPass).text = password
            login.findViewById<View>(R.id.btComeIn).performClick()
        }
        // The wait for the error text proves the server answered and refused the old password.
        logIn("old-secret-1")
        val error = login.findViewById<TextView>(R.id.tvErrorPass)
        assertTrue(LocalBackend.idleUntil { error.visibility == View.VISIBLE && error.text.contains("Невірний email або пароль") })
        logIn("new-secret-1")
        // AccountFragment appearing is taken as a successful sign-in.
        assertTrue(LocalBackend.idleUntil { signIn.supportFragmentManager.fragments.any { it is AccountFragment } })
    }

    @Test
    fun unknownAndMalformedEmailsGetTheServersErrorAtTheField() {
        val (_, emailScreen) = openEmailScreen()
        val error = emailScreen.requireView().findViewById<TextView>(R.id.tvError)
        // Each pair is an address and a piece of the server's error text expected in tvError, one
        // for an unknown user and one for a malformed address.
        for ((email, message) in listOf("nobody@example.com" to "не знайдено", "not-an-email" to "правильною email")) {
            send(emailScreen, email)
            assertTrue(email, LocalBackend.idleUntil { error.visibility == View.VISIBLE && error.text.contains(message) })
            // Hiding the error between rounds keeps the next wait from passing on the previous
            // message.
            error.visibility = View.GONE
        }
    }

    @Test
    fun closingTheConfirmationReturnsToTheSignInScreen() {
        val (main, emailScreen) = openEmailScreen()
        send(emailScreen, EMAIL)
        val fm = main.supportFragmentManager
        assertTrue(LocalBackend.idleUntil { fm.fragments.any { it is ConfirmRecoverPasswordEmailFragment && it.view != null } })
        fm.fragments.first { it is ConfirmRecoverPasswordEmailFragment }.requireView().findViewById<View>(R.id.btClose).performClick()
        // The confirmation and e-mail screens must both be gone, leaving LoginFragment last in the
        // fragment list.
        assertTrue(LocalBackend.idleUntil { fm.fragments.lastOrNull() is LoginFragment })
    }
}
