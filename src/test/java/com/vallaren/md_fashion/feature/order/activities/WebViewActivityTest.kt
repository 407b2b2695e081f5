/*
 * Drives WebViewActivity with a title and a link passed as intent extras, and reads back what the
 * WebView shadow last loaded and which activity was started. The show helper builds one screen per
 * link, so a page link and a PDF link are each checked on a fresh screen.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page screen shows its extras' title and loads their link; a PDF link goes to an app that shows it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun show(link: String): WebViewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("web_view_fragment_title", "Offer").putExtra("web_view_fragment_link", link)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the last URL handed to the WebView, or null if none was loaded.
     */
    private fun WebViewActivity.loaded() = shadowOf(findViewById<WebView>(R.id.wvInfo)).lastLoadedUrl

    @Test
    fun aPageLinkIsLoadedUnderItsTitleAndAPdfLinkGoesToAViewer() {
        val page = show("https://shop.example/pay")
        assertEquals("Offer", page.findViewById<TextView>(R.id.tvTitleToolbarTitleBack).text.toString())
        assertEquals("https://shop.example/pay", page.loaded())

        val pdf = show("https://shop.example/offer.pdf")
        assertEquals("Offer", pdf.findViewById<TextView>(R.id.tvTitleToolbarTitleBack).text.toString())
        // No URL is loaded for a PDF; instead a view intent for the same link is started and the
        // screen finishes.
        assertNull(pdf.loaded())
        val viewer = shadowOf(pdf).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://shop.example/offer.pdf"), listOf(viewer.action, viewer.dataString))
        assertTrue(pdf.isFinishing)
    }
}
