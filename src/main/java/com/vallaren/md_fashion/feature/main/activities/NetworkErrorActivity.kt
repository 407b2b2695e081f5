/*
 * Screen shown when there is no connection, which closes itself once the internet is reachable
 * again. While resumed it polls a probe host through ReactiveNetwork on an IO thread and handles
 * results on the main thread. A true result tells the injected presenter through
 * checkInternetUpdateContent and then finishes the screen. The subscription is made in onResume
 * and disposed in onPause, so polling runs only in the foreground and starts again on each resume.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.main.presenters.NetworkErrorPresenter
import com.vallaren.md_fashion.feature.main.views.NetworkErrorView
import com.vallaren.md_fashion.utils.LocalizationUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class NetworkErrorActivity : MvpAppCompatActivity(), NetworkErrorView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: NetworkErrorPresenter

    /**
     * Holds the current polling subscription. It is replaced on every onResume, so onPause has to
     * dispose it first or the earlier one would keep running.
     */
    private var internetDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.network_error_activity)

        super.onCreate(savedInstanceState)

        val btGoHome = findViewById<AppCompatButton>(R.id.btGoHome)
        btGoHome.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Polls every 5000 ms with a 5000 ms timeout. Host and port come from system properties,
        // and the port falls back to 80 when it is unset or not a number.
        internetDisposable = ReactiveNetwork
                        .observeInternetConnectivity(5000,
                                                        System.getProperty("mdfashion.probe", "http://clients3.google.com/generate_204"),
                                                              Integer.getInteger("mdfashion.probe.port", 80),
                                                        5000)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            isConnected ->
                            if (isConnected) {
                                presenter.checkInternetUpdateContent()
                                finish()
                            }
                        }
    }

    override fun onPause() {
        super.onPause()
        safelyDispose(internetDisposable)
    }

    /**
     * Skips nulls and subscriptions that are already disposed, so a pause before any subscription
     * exists, or a repeated pause, does nothing.
     */
    private fun safelyDispose(vararg disposables: Disposable?) {
        disposables
                        .asSequence()
                        .filter {
                            it != null && !it.isDisposed
                        }.forEach {
                            it?.dispose()
                        }
    }

    override fun showDialogError(message: String) {

    }

    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * Reads the language index from private preferences, using 0 when it is absent, and wraps the
     * context before super so resources load in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val pref = newBase.getSharedPreferences("com.vallaren.md_fashion", Activity.MODE_PRIVATE)
        val languagePos = pref.getInt("language_pos", 0)
        super.attachBaseContext(LocalizationUtil.applyLanguage(newBase, languagePos))
    }
}
