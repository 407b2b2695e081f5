/*
 * Exercises RecoverPasswordActivity against LocalBackend, whose error text for a bad link or
 * password must appear under the password field. The class setup makes sure a user with EMAIL
 * exists and creates one only if none has it, so later runs on the same server state add no
 * duplicate. The test first sends an unknown link. It then asks DataManager for a real recovery
 * email and reads the issued link back from the server's sentCodes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecoverPasswordActivityTest {
    companion object {
        private const val EMAIL = "taras.recover@example.com"

        @BeforeClass
        @JvmStatic
        fun backend() {
            val server = LocalBackend.server
            synchronized(server.state) {
                // The check and the creation run under server.state's lock, so no other thread
                // holding it can step in between them.
                if (server.state.users.values.none { it.email == EMAIL }) {
                    server.state.createUser("+380671112233").email = EMAIL
                }
            }
        }
    }

    /** Opens the new-password screen for [link], types [password] and sends it; returns the error line. */
    private fun submit(link: String, password: String): TextView {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RecoverPasswordActivity::class.java)
            .putExtra("recover_password_token", link)
        // Each call builds a fresh screen, with the link passed as the recover_password_token
        // extra.
        val screen = Robolectric.buildActivity(RecoverPasswordActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.etPass).text = password
        screen.findViewById<View>(R.id.btChangePass).performClick()
        val error = screen.findViewById<TextView>(R.id.tvErrorPass)
        // submit returns only once the error line is visible, so every call must use input that
        // the server rejects.
        assertTrue(LocalBackend.idleUntil { error.visibility == View.VISIBLE })
        return error
    }

    @Test
    fun anUnknownLinkOrAShortPasswordGetsTheServersErrorUnderTheField() {
        assertTrue(submit("no-such-link", "new-secret-1").text.contains("недійсне"))

        // 204 means the recovery request was accepted. For email recovery, sentCodes keeps the
        // address in its phone field, so last() picks the newest link sent to EMAIL.
        assertEquals(204, DataManager().recoverPasswordEmail(EMAIL).blockingGet().code())
        val link = LocalBackend.server.sentCodes().last { it.phone == EMAIL }.code
        // A valid link with a three-character password fails on length instead.
        assertTrue(submit(link, "abc").text.contains("мінімум 6"))
    }
}
