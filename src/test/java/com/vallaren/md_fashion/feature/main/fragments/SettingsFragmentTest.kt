/*
 * Tests the settings screen's privacy-policy and store links, and how WebViewFragment loads a PDF
 * link. Pages are checked only through the WebView shadow's last loaded URL. A lazily built
 * MainActivity hosts every fragment. open adds a fragment to R.id.container with a back-stack
 * entry, and shownWebView waits until the fragment there is a resumed WebViewFragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's links; the outside pages are checked by their address, never loaded. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Being lazy means the first-start flags are written before the activity is built, on first
     * use in a test.
     */
    private val main: MainActivity by lazy {
        DataManager().apply {
            setFirstStartApp(true)
            firstStartPushActivity = true
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun open(fragment: Fragment): Fragment {
        // The back-stack entry lets the web screen's back button return to the settings fragment.
        main.supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
        // Waiting for isResumed ensures the view exists before a test looks up views in it.
        assertTrue(LocalBackend.idleUntil { fragment.isResumed })
        return fragment
    }

    private fun shownWebView(): WebViewFragment {
        var web: WebViewFragment? = null
        // as? yields null while settings is still on top, and the fragment is captured only once
        // it is resumed.
        assertTrue(LocalBackend.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? WebViewFragment)?.also { web = it }?.isResumed == true })
        return web!!
    }

    @Test
    fun privacyPolicyOpensTheWebPageScreenWithItsLinkAndTheStorePageGoesToTheStore() {
        val settings = open(SettingsFragment())
        settings.requireView().findViewById<View>(R.id.llPolitic).performClick()
        val web = shownWebView()
        assertEquals(main.getString(R.string.registration_user_info_bpm_fragment_text_19),
            web.requireView().findViewById<TextView>(R.id.tvTitleToolbarTitleBack).text.toString())
        assertEquals("https://shop.example/privacy-policy",
            shadowOf(web.requireView().findViewById<WebView>(R.id.wvInfo)).lastLoadedUrl)

        web.requireView().findViewById<View>(R.id.ivBackToolbar).performClick()
        // The identity check requires the same settings instance to come back, not a new one.
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) === settings })

        settings.requireView().findViewById<View>(R.id.llOpenGooglePlay).performClick()
        // The intent is read without waiting, so the click must start the view intent at once.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.vallaren.md_fashion", store.dataString)
    }

    @Test
    fun aPdfLinkIsShownThroughTheDocumentViewer() {
        val web = open(WebViewFragment().apply {
            // The link is passed under the "web_view_fragment_link" argument. Because it ends in
            // .pdf, the fragment loads it through the document viewer, with the original address
            // as the url parameter.
            arguments = Bundle().apply { putString("web_view_fragment_link", "https://shop.example/offer.pdf") }
        })
        assertEquals("https://docs.google.com/viewer?url=https://shop.example/offer.pdf",
            shadowOf(web.requireView().findViewById<WebView>(R.id.wvInfo)).lastLoadedUrl)
    }
}
