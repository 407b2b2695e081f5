/*
 * Shows the confirmation screen after a password change, with its title set and the toolbar back
 * arrow hidden. Leaving by the button or by the system back key both call
 * presenter.openAccountFragment and close this activity. The button finishes first and then calls
 * the presenter, while the back key calls the presenter before the default back handling.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordSuccessPresenter
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordSuccessView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.recovery_password_success_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class RecoverPasswordSuccessActivity : BaseActivity(), RecoverPasswordSuccessView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: RecoverPasswordSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recovery_password_success_activity)
        tvTitleToolbarTitleBack.text = resources.getString(R.string.recover_password_suc_title)
        ivBackToolbar.visible(false)
        btOpenAccountInfoFragment.setOnClickListener {
            finish()
            presenter.openAccountFragment()
        }
    }

    /**
     * The back key is overridden so that this exit also reaches openAccountFragment, just as the
     * button does.
     */
    override fun onBackPressed() {
        presenter.openAccountFragment()
        super.onBackPressed()
    }

    override fun stateProgressBar(state: Boolean) {}

}
