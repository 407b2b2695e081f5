/*
 * Checks that a language picked in settings takes effect only when saved. Saving stores the row
 * index and the Accept-Language header in DataManager, sets updateTime to 0, finishes
 * LanguageActivity and restarts through SplashActivity. openLanguageScreen reaches the screen
 * through the account tab and settings. save and follow carry out the restart, and accountTitle
 * reads a translated title so it can be compared with the app's resources in a given locale. The
 * test reads the saved values through its own dataManager instance.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.main.fragments.SettingsFragment
import com.vallaren.md_fashion.feature.main.fragments.UserUnauthorizedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    companion object {
        /** The seed's config text in Russian, which v1/config answers to Accept-Language: ru-RU. */
        const val RU_CART_INFO = "Бесплатная доставка в отделение от 1500 грн."
    }

    /**
     * Both first-start flags are set in the property initializer, so they are in place before
     * either test builds its first activity.
     */
    private val dataManager = DataManager().apply {
        setFirstStartApp(true)
        firstStartPushActivity = true
    }

    private fun openLanguageScreen(): LanguageActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectAccountFragment()
        // Switching tabs finishes later, so the test waits until containerMain holds
        // UserUnauthorizedFragment before clicking clItem13. It then waits for SettingsFragment in
        // container before clicking the language row.
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.containerMain) is UserUnauthorizedFragment })
        main.findViewById<View>(R.id.clItem13).performClick()
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment })
        main.findViewById<View>(R.id.llLanguage).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
    }

    private fun LanguageActivity.tapRow(pos: Int) {
        val list = findViewById<RecyclerView>(R.id.rvLanguage)
        // The list is measured and laid out by hand over a large area. Otherwise it has no view
        // holders, and findViewHolderForAdapterPosition would give null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // Idling the main looper runs any work the click posted before the caller checks the
        // marks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun LanguageActivity.checkedRow(): Int {
        val list = findViewById<RecyclerView>(R.id.rvLanguage)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // single() requires exactly one row with a visible ivChecked; no mark or two marks both
        // fail the test.
        return (0 until list.adapter!!.itemCount).single {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ivChecked).visibility == View.VISIBLE
        }
    }

    @Test
    fun russianChosenInSettingsIsSavedAndAfterTheRestartScreensAndServerAnswersFollowIt() {
        val language = openLanguageScreen()
        assertEquals(0, language.checkedRow())

        // Row 1 saves as ru-RU. The initial mark on row 0 matches the uk-UA header, which stays in
        // place after a cancel.
        val restart = save(language, 1)
        assertEquals(1, dataManager.languagePos)
        assertEquals("ru-RU", dataManager.languageHeader)
        assertEquals(0L, dataManager.updateTime)
        val main = follow(restart)
        assertEquals("ru", main.resources.configuration.locales[0].language)
        // The cart message is filled from the server's config answer. The Russian text shows that
        // the new header reached the server after the restart.
        assertTrue(LocalBackend.idleUntil { dataManager.customCartInfoMessage == RU_CART_INFO })
        val russianTitle = accountTitle(main)
        assertEquals(textsIn("ru").getString(R.string.user_unauthorized_toolbar_title), russianTitle)

        // A fresh screen saves row 0 to switch back. The two titles must also differ, or the
        // locale checks would prove nothing.
        val ukrainianTitle = accountTitle(follow(save(openLanguageScreen(), 0)))
        assertEquals(textsIn("uk").getString(R.string.user_unauthorized_toolbar_title), ukrainianTitle)
        assertNotEquals(russianTitle, ukrainianTitle)
    }

    /** Marks row [pos] and saves it; returns the restart it starts. */
    private fun save(language: LanguageActivity, pos: Int): Intent {
        language.tapRow(pos)
        // After saving, the started Intent must target SplashActivity, and the language screen
        // must be finishing.
        language.window.decorView.findViewById<View>(R.id.btSave).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val restart = shadowOf(language).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(language.isFinishing)
        return restart
    }

    /** Follows [restart] through the splash screen to the main screen. */
    private fun follow(restart: Intent): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        var next: Intent? = null
        // The splash screen starts the main screen only after its own loading, so the first
        // started Intent is awaited and captured once.
        assertTrue(LocalBackend.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** The account tab's title as [main] shows it. */
    private fun accountTitle(main: MainActivity): String {
        main.selectAccountFragment()
        var account: UserUnauthorizedFragment? = null
        // The as? cast returns null while another fragment still fills containerMain, so the wait
        // simply goes on.
        assertTrue(LocalBackend.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.containerMain) as? UserUnauthorizedFragment)?.also { account = it } != null })
        return account!!.requireView().findViewById<TextView>(R.id.tvTitleToolbarTitle).text.toString()
    }

    /** The app's own texts as read for [language]. */
    private fun textsIn(language: String) = ApplicationProvider.getApplicationContext<Context>()
        .createConfigurationContext(Configuration().apply { setLocale(Locale(language)) }).resources

    @Test
    fun aTappedLanguageIsOnlyMarkedAndCancelKeepsTheSavedOne() {
        val language = openLanguageScreen()
        language.tapRow(1)
        assertEquals(1, language.checkedRow())

        // Cancel must move the mark back to the saved row, leave DataManager unchanged and start
        // nothing.
        language.window.decorView.findViewById<View>(R.id.btCancel).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(0, language.checkedRow())
        assertEquals(0, dataManager.languagePos)
        assertEquals("uk-UA", dataManager.languageHeader)
        assertNull(shadowOf(language).nextStartedActivity)
    }
}
