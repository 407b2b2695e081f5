/*
 * Launch screen that starts the presenter's startup work and then picks the first destination from
 * the launching Intent. View URLs, a push payload's "route" extra or App Links data are matched by
 * substring in setRouteUrl and handed to a presenter method. Every other case asks the presenter
 * to open the main screen. Navigation comes back through the SplashView callbacks, each of which
 * starts an activity and calls finishAffinity so the splash screen leaves the back stack.
 */
package com.vallaren.md_fashion.feature.login.activities

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import bolts.AppLinks

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter
import com.vallaren.md_fashion.feature.login.views.SplashView
import com.vallaren.md_fashion.feature.main.activities.MainActivity

import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class SplashActivity : MvpAppCompatActivity(), SplashView, AnkoLogger {


    @InjectPresenter
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before setContentView or Android throws, so the
        // full-screen setup comes first.
        fullScreen()
        setContentView(R.layout.splash_activity)

        super.onCreate(savedInstanceState)
        // These three presenter calls run on every launch, before any routing decision.
        presenter.getAppConfig()
        presenter.updateProductInBasket()
        presenter.cleanRouteTypeWebToApiPreferense()

        val intent: Intent = getIntent()
        // A null action becomes an empty string, which matches neither branch and falls through to
        // openMainActivity.
        val action: String = intent.action ?: ""
        val data: String? = intent.dataString
        val incomingPushNotificationBundle: Bundle? = intent.extras

        // ACTION_VIEW without data also drops to the final branch and opens the main screen.
        if (Intent.ACTION_VIEW == action && data != null) {
            setRouteUrl(data)
        } else if (Intent.ACTION_MAIN == action) {
            // Example: a plain launcher tap is ACTION_MAIN with no extras, so it goes straight to
            // openMainActivity.
            if (incomingPushNotificationBundle != null) {
                val dataLink = incomingPushNotificationBundle.getString("route")
                if (dataLink != null) {
                    if (dataLink.isNotEmpty()) {
                        setRouteUrl(dataLink)
                    } else {
                        presenter.openMainActivity()
                    }
                } else {
                    // When extras are present but have no "route" key, the launch may carry App
                    // Links data instead.
                    getFacebookAppLinkFromInboundIntent()
                }
            } else {
                presenter.openMainActivity()
            }
        } else {
            presenter.openMainActivity()
        }
    }

    override fun openPushActivity() {
        AnkoInternals.internalStartActivity(this, PushActivity::class.java, arrayOf<Pair<String, Any>>())
        this.finishAffinity()
    }

    override fun openMainActivity() {
        AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf<Pair<String, Any>>())
        this.finishAffinity()
    }

    override fun stateProgressBar(state: Boolean) {

    }

    override fun openWellcomeActivity() {
        AnkoInternals.internalStartActivity(this, WellcomeActivity::class.java, arrayOf<Pair<String, Any>>())
        this.finishAffinity()
    }

    override fun showDialogError(message: String) {
    }

    private fun fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun setRouteUrl(data: String?) {
        // A null value matches nothing here, so this call opens no screen.
        if (data != null) {
            // The checks run in this order and the first substring match wins. A URL containing
            // one of these hosts goes to getLinkEsputnik even if it also holds a notification tag.
            if (data.contains("shop.esclick.example") ||
                    data.contains("u.crmesp.com") ||
                    data.contains("www.loyalty.example")) {

                presenter.getLinkEsputnik(data)

            } else if (data.contains("notificationTriggerBasketTag")) {

                presenter.setRoute("notificationTriggerBasketTag", "notificationTriggerBasketTag")

            } else if (data.contains("notificationTriggerRegistrationFirst") || data.contains("notificationTriggerRegistrationSecond")) {

                // Both registration tags lead to the same route.
                presenter.setRoute("notificationTriggerRegistrationFirst", "notificationTriggerRegistrationFirst")

            } else {
                // Any other URL is passed to the presenter to resolve.
                presenter.getRouteTypeWebToApi(data)
            }
        }
    }

    private fun getFacebookAppLinkFromInboundIntent() {

        // получить Applink данные
        val targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
            val tagetUrlString = targetUrl.toString()
            // Only targets carrying this prefix are treated as the app's own links. replace
            // removes every occurrence of the prefix before the host check.
            if (tagetUrlString.contains("MDFashionFacebookAppLink:")) {
                val url = tagetUrlString.replace("MDFashionFacebookAppLink:", "")
                // Example: the prefix followed by an address containing shop.example is routed
                // through setRouteUrl; any other address opens the main screen.
                if (url.contains("shop.example")) {

                    setRouteUrl(url)

                } else {
                    presenter.openMainActivity()
                }
            } else {
                presenter.openMainActivity()
            }
        } else {
            presenter.openMainActivity()
        }
    }
}
