/*
 * Dialog-style screen with two close controls and an action button. All three finish the activity.
 * The button also calls presenter.openRegistrationUserInfoBpmFragment, which is the only presenter
 * call this screen makes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.DialogClubProgramPresenter
import com.vallaren.md_fashion.feature.main.views.DialogClubProgramView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class DialogClubProgramActivity : BaseActivity(), DialogClubProgramView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: DialogClubProgramPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_club_program_activity)

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.tvClose).setOnClickListener {
            finish()
        }

        findViewById<AppCompatButton>(R.id.btOpenAccountInfoFragment).setOnClickListener {
            // finish only schedules the activity to close, so the presenter call on the next line
            // still runs inside this click handler.
            finish()
            presenter.openRegistrationUserInfoBpmFragment()
        }
    }

    override fun stateProgressBar(state: Boolean) {}
}
