/*
 * Base for the Moxy MVP screens. It binds ButterKnife views, shows the shared error dialog, swaps
 * fragments inside llFrame and reapplies the saved language. While a screen is resumed it watches
 * internet reachability and opens NetworkErrorActivity when a check reports no connection. The
 * subscription is created in onResume and disposed in onPause, so those two calls must stay
 * paired.
 */
package com.vallaren.md_fashion.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.main.activities.NetworkErrorActivity
import com.vallaren.md_fashion.jobs.NotificationWorkBasket
import com.vallaren.md_fashion.utils.LocalizationUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.MvpAppCompatActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

abstract class BaseActivity : MvpAppCompatActivity(), BaseMvpView {

    /**
     * Holds the connectivity subscription from onResume until onPause.
     */
    private var internetDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are looked up in the current content view, so the layout must already be set when
        // this runs.
        ButterKnife.bind(this)
    }

    override fun showDialogError(message: String) {
        alert(message) {
            title = getString(R.string.dialog_error_title)
            positiveButton(R.string.dialog_action_ok) {}
        }.show()
    }

    fun openFragmentReplace(frag: Fragment) {
        // Posting to the main looper defers the transaction past the current message, so callers
        // on any thread may use it. commitAllowingStateLoss lets it run after state is saved, but
        // then the change is not restored.
        Handler(Looper.getMainLooper()).post {
            try {
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.llFrame, frag, frag.tag)
                ft.commitAllowingStateLoss()

                Runtime.getRuntime().gc()

            } catch (e: Exception) {
            }

        }
    }


    fun openFragmentAddBackStack(frag: Fragment) {

        Handler(Looper.getMainLooper()).post {
            try {
                val ft = supportFragmentManager.beginTransaction()
                // Adds over whatever already sits in llFrame, keeping the previous fragment
                // attached beneath the new one.
                ft.add(R.id.llFrame, frag, frag.tag)
                ft.commitAllowingStateLoss()

                Runtime.getRuntime().gc()

            } catch (e: Exception) {
            }

        }
    }


    override fun onResume() {
        super.onResume()

        // Probes every 5000 ms with a 5000 ms timeout. Host and port come from the mdfashion.probe
        // and mdfashion.probe.port system properties when those are set, and otherwise from the
        // built-in defaults, with port 80.
        internetDisposable = ReactiveNetwork.observeInternetConnectivity(
            5000,
            System.getProperty("mdfashion.probe", "http://clients3.google.com/generate_204"),
            Integer.getInteger("mdfashion.probe.port", 80),
            5000
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { isConnected ->
                if (!isConnected) {
                    // Opening this screen pauses the current activity, which disposes the
                    // subscription, so checks resume only when this screen returns.
                    startActivity<NetworkErrorActivity>()
                }
            }

        // Cancels the NotificationWorkBasket notification each time any screen built on this class
        // resumes.
        NotificationWorkBasket.cancelNotification(this)
    }

    override fun onPause() {
        super.onPause()
        safelyDispose(internetDisposable)
    }

    /**
     * Ignores null or already disposed subscriptions, so onPause before any onResume, or a
     * repeated pause, does nothing.
     */
    private fun safelyDispose(disposable: Disposable?) {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Repeats App's language wrapping so that each activity's resources use the stored
        // language position.
        super.attachBaseContext(LocalizationUtil.applyLanguage(newBase, newBase.getSharedPreferences("com.vallaren.md_fashion", Context.MODE_PRIVATE).getInt(
            "language_pos", 0)))
    }
}
