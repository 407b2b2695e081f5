/*
 * Shows the rules for writing reviews, loaded through RulesReviewsPresenter. onCreate builds the
 * list adapter first and then asks the presenter for the rules. The presenter answers through
 * showProgressBar and showRules: showRules fills the toolbar title, the info text and the adapter
 * rows. Both the back icon and the add-review button simply close the screen.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.reviews.RulesReviewsResponse
import com.vallaren.md_fashion.feature.main.adapters.reviews.RulesReviewsAdapter
import com.vallaren.md_fashion.feature.main.presenters.RulesReviewsPresenter
import com.vallaren.md_fashion.feature.main.views.RulesReviewsView
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class RulesReviewsActivity : BaseActivity(), RulesReviewsView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: RulesReviewsPresenter

    /**
     * Created in initRvRules, which must run before showRules, because showRules writes into this
     * adapter.
     */
    private lateinit var rulesReviewsAdapter: RulesReviewsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rules_reviews_activity)
        initRulesReviewsActivity()
        // Called after initRulesReviewsActivity, so the adapter exists when the presenter delivers
        // its rules to showRules.
        presenter.getRulesReviews()

    }

    private fun initRulesReviewsActivity() {
        initRvRules()

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        // The add-review button only returns to the previous screen; it starts nothing new.
        findViewById<AppCompatButton>(R.id.btAddReviews).setOnClickListener {
            onBackPressed()

        }
    }

    private fun initRvRules() {
        rulesReviewsAdapter = RulesReviewsAdapter()
        findViewById<RecyclerView>(R.id.rvRules).let {
            val linearLayoutManager = LinearLayoutManager(it.context)
            it.layoutManager = linearLayoutManager
            it.adapter = rulesReviewsAdapter

        }
    }

    private fun setToolbarTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE is set on the window so that touches are blocked; hiding
     * the loader clears the flag again. The type argument is ignored.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Null fields in the response become an empty title, empty info text and an empty list, so the
     * views are always set.
     */
    override fun showRules(rules: RulesReviewsResponse) {
        setToolbarTitle(rules.headline ?: "")
        findViewById<AppCompatTextView>(R.id.tvInfo).text = rules.info ?: ""
        rulesReviewsAdapter.addList(rules.listOfRules ?: emptyList())
    }


    /**
     * Required by RulesReviewsView; this screen does nothing with the state.
     */
    override fun stateProgressBar(state: Boolean) {

    }

}
