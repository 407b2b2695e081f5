/*
 * Opens the page whose address and toolbar title arrive as Intent extras. A link containing ".pdf"
 * is handed to another app and this screen closes. Any other link loads in the WebView with
 * JavaScript and zoom enabled.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import org.jetbrains.anko.AnkoLogger

class WebViewActivity : BaseActivity(), AnkoLogger {

    var link = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_fragment)
        // If the extras or the key are missing, the title falls back to an empty string.
        val title = intent.extras?.getString("web_view_fragment_title") ?: ""
        initToolbar(title)
        // If the link is missing, it becomes an empty string and goes straight to loadUrl.
        link = intent.extras?.getString("web_view_fragment_link") ?: ""
        // The WebView cannot show a PDF: any link containing ".pdf" goes to an app that shows it
        // and this screen closes.
        if (link.contains(".pdf")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            finish()
            // Returning here stops onCreate, so the WebView is never configured or loaded for a
            // PDF link.
            return
        }
        // Scripts run so that pages depending on JavaScript render.
        findViewById<WebView>(R.id.wvInfo).settings.javaScriptEnabled = true
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by the next line.
        findViewById<WebView>(R.id.wvInfo).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.wvInfo).settings.displayZoomControls = false
        findViewById<WebView>(R.id.wvInfo).loadUrl(link)
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { onBackPressed() }
    }

    private fun initToolbar(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).setText(title)
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
