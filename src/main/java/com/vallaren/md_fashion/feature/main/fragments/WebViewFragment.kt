/*
 * Shows a web page whose title and address arrive through fragment arguments. onViewCreated first
 * reads those arguments, falling back to empty strings when either is missing. It then sets up the
 * WebView with JavaScript and pinch zoom, sends PDF links through an online document viewer, and
 * loads the result. Last, it wires the back arrow and hides the soft keyboard.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import org.jetbrains.anko.AnkoLogger

class WebViewFragment : BaseFragment(R.layout.web_view_fragment), AnkoLogger {

    /**
     * This is a var because the PDF branch replaces it with the viewer address before loading.
     */
    private var link: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("web_view_fragment_title") ?: ""
        initToolbar(title)

        link = arguments?.getString("web_view_fragment_link") ?: ""

        requireView().findViewById<WebView>(R.id.wvInfo).settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            // Built-in zoom keeps pinch gestures working, while this line hides the on-screen zoom
            // buttons.
            displayZoomControls = false
        }

        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to an external browser.
        requireView().findViewById<WebView>(R.id.wvInfo).webViewClient = WebViewClient()

        requireView().findViewById<WebView>(R.id.wvInfo).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {

            }
        }

        // PDF documents are opened through the Google Docs viewer without caching
        if (link.contains(".pdf")) {
            // The match looks anywhere in the string, so "doc.pdf?x=1" is also rewritten. The
            // original link is appended unencoded as the url parameter.
            link = "https://docs.google.com/viewer?url=$link"
            requireView().findViewById<WebView>(R.id.wvInfo).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        requireView().findViewById<WebView>(R.id.wvInfo).loadUrl(link)

        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            // The safe calls make this a no-op when the fragment is detached; otherwise the top
            // back-stack entry is popped.
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clRoot).let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 requests no extra hide options, and any soft keyboard open on this window is
            // closed.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
