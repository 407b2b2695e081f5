/*
 * Screen that asks the user whether to enable push notifications. Each button records the choice
 * in PushPresenter, and the enable button also opens the system notification settings. The
 * presenter is supplied by the generated binder and answers through the PushView callbacks, which
 * start the next screen and clear this task.
 */
package com.vallaren.md_fashion.feature.login.activities

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.login.presenters.PushPresenter
import com.vallaren.md_fashion.feature.login.views.PushView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.HelperUtils

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class PushActivity : BaseActivity(), PushView, AnkoLogger {

    private val CHECK_OP_NO_THROW = "checkOpNoThrow"
    private val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"

    @InjectPresenter
    lateinit var presenter: PushPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.push_activity)

        super.onCreate(savedInstanceState)

        findViewById<AppCompatButton>(R.id.btEnablePush).setOnClickListener {
            presenter.saveEnablePushOpenWellconActivity(true)
            // The choice is handed to the presenter first, then the user is sent to the system
            // settings screen.
            HelperUtils.goToNotificationSettings(null, this)

        }
        findViewById<AppCompatTextView>(R.id.tvPushDisable).setOnClickListener {
            presenter.saveEnablePushOpenWellconActivity(false)
        }

    }

    override fun stateProgressBar(state: Boolean) {

    }

    override fun openWellcomeActivity() {
        AnkoInternals.internalStartActivity(this, WellcomeActivity::class.java, arrayOf<Pair<String, Any>>())
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back from the next screen does not return here.
        this.finishAffinity()
    }

    override fun openMainActivity() {
        AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf<Pair<String, Any>>())
        this.finishAffinity()
    }


}
