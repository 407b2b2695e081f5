/*
 * Opens the payment page for the order id taken from the intent. If
 * HelperUtils.getPackageNameToUse returns a package, the page opens in a custom tab bound to that
 * package; otherwise it opens in an in-app WebView. The repayment_order extra chooses between the
 * payment/ path and the payment/repaid/ path under the pay host. Both routes end in onBackPressed,
 * which finishes the screen and, for a first payment only, calls
 * presenter.openOrderCreateFragment. The WebView route gets there when it meets a URL containing
 * the shop address, and the custom-tab route gets there when the activity restarts.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.order.presenters.OrderWebViewPayPresenter
import com.vallaren.md_fashion.feature.order.views.OrderWebViewPayView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderWebViewPayActivity : BaseActivity(), OrderWebViewPayView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: OrderWebViewPayPresenter
    /**
     * This is true only once the custom tab has been launched, and onRestart reads it.
     */
    private var isCustomTabs = false
    var orderId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras give an empty orderId and a false isRepayment.
        orderId = intent.extras?.getString("payment_order_id", "") ?: ""
        isRepayment = intent.extras?.getBoolean("repayment_order", false) ?: false
        // The system property "mdfashion.pay" points the pay page at another host (tests use the local stand-in).
        val payHost = System.getProperty("mdfashion.pay", "https://shop.example/")
        // With orderId "42", url becomes payHost followed by payment/42, or by payment/repaid/42
        // for a repayment.
        var url = "${payHost}payment/$orderId"

        if (isRepayment) {
            url = "${payHost}payment/repaid/$orderId"
        }

        val packageNameToUse = HelperUtils.getPackageNameToUse(this, url)

        // A null package means no custom-tab package was found for the url, so the page loads in
        // the WebView instead.
        if (packageNameToUse == null) {
            setContentView(R.layout.web_view_fragment)
            initToolbar(resources.getString(R.string.web_pay_activity_title))
            //region WebView settings
            findViewById<WebView>(R.id.wvInfo).settings.javaScriptEnabled = true
            findViewById<WebView>(R.id.wvInfo).settings.builtInZoomControls = true
            findViewById<WebView>(R.id.wvInfo).settings.displayZoomControls = false
            // This client decides when the WebView route leaves the screen and how SSL errors are
            // handled.
            findViewById<WebView>(R.id.wvInfo).webViewClient = SSLTolerentWebViewClient()
            findViewById<WebView>(R.id.wvInfo).loadUrl(url)
            findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
                onBackPressed()
            }
            //endregion
        } else {

            val builder = CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setUrlBarHidingEnabled(false)
                .setShowTitle(false)

            val intentCustomTab = builder.build()
            // setPackage pins the tab to the chosen package. The two extras carry Chrome custom
            // tab keys asking to hide the download and star buttons.
            intentCustomTab.intent.setPackage(packageNameToUse)
            intentCustomTab.intent.putExtra(
                "org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON",
                true
            )
            intentCustomTab.intent.putExtra(
                "org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON",
                true
            )
            intentCustomTab.launchUrl(this, Uri.parse(url))
            // Set after launch so that onRestart closes this screen.
            isCustomTabs = true
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back after the custom tab covered this screen (the buyer has left the payment
        // page) finishes it through onBackPressed.
        if (isCustomTabs) {
            onBackPressed()
        }
    }

    private fun initToolbar(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * It is read in onBackPressed, where true skips openOrderCreateFragment.
     */
    private var isRepayment = false
    /**
     * Leaving through onBackPressed means the presenter step there runs on this path too.
     */
    fun openOrderCreateConfirmActivity(id: String) {
        onBackPressed()
    }

    /**
     * Kept in this order, the presenter is called after the default back handling and before the
     * explicit finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isRepayment)
            presenter.openOrderCreateFragment()
        finish()
    }

    override fun stateProgressBar(state: Boolean) {
    }


    //region WebView Client settings SSLTolerentWebViewClient
    inner class SSLTolerentWebViewClient : WebViewClient() {
        /**
         * On any SSL error, the load is cancelled instead of proceeding.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }

        @Suppress("DEPRECATION")
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Returning false lets the WebView load the url itself. A url containing the shop
            // address also hides the view and closes the screen.
            if (url.contains("https://shop.example/")) {
                view.visible(false)
                openOrderCreateConfirmActivity(orderId)
            }
            return false
        }
    }
}
//endregion
