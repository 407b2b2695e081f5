/*
 * Loads the review rules from dataManager and shows them, with a progress bar visible while the
 * request runs. The subscription is handed to addToUndisposable, and after the base view teardown
 * the presenter requests garbage collection.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.reviews.RulesReviewsResponse
import com.vallaren.md_fashion.feature.main.views.RulesReviewsView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class RulesReviewsPresenter : BasePresenter<RulesReviewsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    // get rules reviews
    fun getRulesReviews() {
        // The spinner is turned on before subscribing and turned off in both the success and error
        // handlers, so it never stays visible after the request ends.
        viewState.showProgressBar(true)
        addToUndisposable(
                dataManager
                        .getRulesReviews()
                        .applySchedulers()
                        .subscribe({ response: RulesReviewsResponse? ->
                            viewState.showProgressBar(false)
                            // A null response leaves the view as it was, apart from hiding the
                            // spinner.
                            if (response != null) {
                                viewState.showRules(response)
                            }
                        }, { _: Throwable? ->
                            viewState.showProgressBar(false)
                        })
        )
    }

    override fun destroyView(view: RulesReviewsView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
