/*
 * Shows a confirmation screen after a review is sent. It sets the toolbar title from a string
 * resource, and both the toolbar back icon and the close button leave the screen through
 * onBackPressed. Moxy puts a ReviewsSuccessPresenter into the presenter field, but the activity
 * never calls it.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSuccessPresenter
import com.vallaren.md_fashion.feature.main.views.ReviewsSuccessView

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class ReviewsSuccessActivity : BaseActivity(), ReviewsSuccessView, AnkoLogger {

    /**
     * Set by ReviewsSuccessActivity$$PresentersBinder.bind, which casts and assigns the presenter
     * that Moxy supplies.
     */
    @InjectPresenter
    lateinit var presenter: ReviewsSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate, so the views looked up in
        // initReviewsSuccessFragment already exist by the time it runs.
        setContentView(R.layout.reviews_success_fragment)
        super.onCreate(savedInstanceState)
        initReviewsSuccessFragment()
    }


    private fun initReviewsSuccessFragment() {
        val title = resources.getString(R.string.reviews_success_fragment_title)
        initToolbar(title)

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatButton>(R.id.btClose).setOnClickListener {
            this.onBackPressed()
        }
    }

    private fun initToolbar(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * Required by ReviewsSuccessView; this screen has no loader, so the state is ignored.
     */
    override fun stateProgressBar(state: Boolean) {

    }
}
