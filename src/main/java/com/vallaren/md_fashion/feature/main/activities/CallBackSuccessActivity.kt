/*
 * Confirmation screen opened by CallBackActivity after a call-back request succeeds. It sets the
 * toolbar title and makes both the toolbar close icon and the close button act as a back press.
 * stateProgressBar is empty, so progress updates from the presenter have no visible effect.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.CallBackSuccessPresenter
import com.vallaren.md_fashion.feature.main.views.CallBackSuccessView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class CallBackSuccessActivity : BaseActivity(), CallBackSuccessView, AnkoLogger {
    @InjectPresenter
    lateinit var presenter: CallBackSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.call_back_success_activity)
        super.onCreate(savedInstanceState)
        initCallBackSuccess()
    }

    override fun stateProgressBar(state: Boolean) {
    }

    private fun initCallBackSuccess() {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text =
            getString(R.string.call_back_success_activity_title)

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        // Same action as the toolbar icon, so both ways out behave identically.
        findViewById<AppCompatButton>(R.id.btClose).setOnClickListener {
            onBackPressed()
        }
    }
}
