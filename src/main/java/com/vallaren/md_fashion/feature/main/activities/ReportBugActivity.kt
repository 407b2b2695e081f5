/*
 * Bug report form. Send passes the name, email and comment fields to the presenter's reportBug,
 * and the presenter answers through the ReportBugView callbacks. errorInfo marks one field with
 * error text, an alert icon and an error border, or clears all three fields for "notError"; when a
 * field gains or loses focus, its own error is cleared again. showProgressBar blocks touch input
 * while work runs, showSaveInfo and showSaveText show the saved message, and openAccountFragment
 * closes the screen.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.ReportBugPresenter
import com.vallaren.md_fashion.feature.main.views.ReportBugView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.report_bug_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ReportBugActivity : BaseActivity(), ReportBugView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ReportBugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.report_bug_activity)
        super.onCreate(savedInstanceState)
        val title = resources.getString(R.string.settings_fragment_text5)
        initToolbar(title)

        ivClose.setOnClickListener {
            onBackPressed()
        }

        // The field texts are read at tap time, so the presenter gets whatever is typed, including
        // empty strings.
        btSend.setOnClickListener {
            presenter.reportBug(etName.text.toString(),
                etEmail.text.toString(),
                etComment.text.toString(),
                1)
        }

        // Gaining and losing focus both hide this field's error text and alert icon; only the
        // border drawable depends on focus: the black border while editing, the normal one
        // otherwise.
        etName.setOnFocusChangeListener { _, hasFocus->
            if (hasFocus) {
                etName.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            } else {
                etName.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            }
        }

        etEmail.setOnFocusChangeListener { _, hasFocus->
            if (hasFocus) {
                etEmail.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                ivAlertEmail.visible(false)
            } else {
                etEmail.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorEmail.visibility = View.GONE
                ivAlertEmail.visible(false)
            }
        }

        // Works like the name field, except that the comment field has no alert icon to hide.
        etComment.setOnFocusChangeListener { _, hasFocus->
            if (hasFocus) {
                etComment.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorComment.visibility = View.GONE
            } else {
                etComment.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorComment.visibility = View.GONE
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // FLAG_NOT_TOUCHABLE stops the window from receiving touches, so the form can't be
            // edited or sent again while the progress bar shows; the else branch must clear it or
            // the screen keeps ignoring input.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Shows and hides the same two views as showSaveInfo, but without scrolling to them.
     */
    override fun showSaveText(show: Boolean) {
        if (show) {
            imageView27.visibility = View.VISIBLE
            textView46.visibility = View.VISIBLE
        } else {
            imageView27.visibility = View.GONE
            textView46.visibility = View.GONE
        }
    }

    fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
    }

    /**
     * A type string not listed below falls through the when and changes nothing.
     */
    override fun errorInfo(type: String, error: String) {
        when(type) {
            "name" -> {
                tvErrorName.visibility = View.VISIBLE
                tvErrorName.text = error
                ivAlert.visible(true)
                etName.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "email" -> {
                tvErrorEmail.visibility = View.VISIBLE
                tvErrorEmail.text = error
                ivAlertEmail.visible(true)
                etEmail.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "message" -> {
                tvErrorComment.visibility = View.VISIBLE
                tvErrorComment.text = error
                etComment.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "notError" -> {
                // "notError" returns all three fields to their normal look, undoing any earlier
                // error state.
                tvErrorName.visibility = View.GONE
                tvErrorEmail.visibility = View.GONE
                tvErrorComment.visibility = View.GONE
                ivAlert.visible(false)
                ivAlertEmail.visible(false)
                etName.background = resources.getDrawable(R.drawable.background_delivery_method)
                etEmail.background = resources.getDrawable(R.drawable.background_delivery_method)
                etComment.background = resources.getDrawable(R.drawable.background_delivery_method)
            }
        }
    }

    override fun showSaveInfo(show: Boolean) {
        imageView27.visible(show)
        // The scroll is posted so it runs after the pending layout pass, once the newly shown
        // views are measured and counted in the scroll range.
        nestedScrollView.post {
            nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
        }
        textView46.visible(show)
    }

    /**
     * Finishing returns to whatever screen launched this one.
     */
    override fun openAccountFragment() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is called only while its checkInternetUpdateContent flag is true.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }
}
