/*
 * Sends a product review with its rating, text and chosen parameter ids, then passes the result to
 * the view. A 200 reply opens the success screen, a 422 reply gives per-field validation messages,
 * and a failed request gives a generic error. The author name can be filled from the stored
 * profile names.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.reviews.AddReviewsRequest
import com.vallaren.md_fashion.feature.main.views.AddReviewsView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList

import moxy.InjectViewState

@InjectViewState
class AddReviewsPresenter : BasePresenter<AddReviewsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun createReview(
        productId: String,
        userName: String,
        rating: Int,
        text: String,
        matchingParameters: List<Int>
    ) {
        // The "notError" key is sent first so the view can reset any error shown after an earlier
        // attempt.
        viewState.errorInfo("notError", "")
        viewState.showProgressBar(true, 1)
        val disposable = dataManager.createReview(
            AddReviewsRequest(
                productId,
                userName,
                rating,
                text,
                matchingParameters
            )
        ).applySchedulers()
            .map {
                viewState.showProgressBar(false, 1)
                // The reply is handled inside map, so the subscriber's success callback stays
                // empty. Codes other than 200 and 422 only hide the spinner.
                when (it.code()) {
                    200 -> {
                        viewState.openReviewsSuccessActivity()
                    }

                    422 -> {
                        // Each validation error becomes one errorInfo call. A missing field or
                        // message is sent as an empty string.
                        it.toValidationErrorList().forEach { error ->
                            viewState.errorInfo(error.field ?: "", error.message ?: "")
                        }
                    }
                }
                // The reply passes through unchanged because the subscriber ignores it.
                it
            }
            .subscribe({}, {
                viewState.showProgressBar(false, 1)
                // A failed request, unlike a 422 reply, is reported under the "error" key with no
                // message.
                viewState.errorInfo("error", "")
            })
        addToUndisposable(disposable)
    }

    fun initUserInfo() {
        // The stored first and last names are shown as the review author.
        viewState.showUserInfo(dataManager.firstNameBpm, dataManager.lastNameBpm)
    }

    override fun destroyView(view: AddReviewsView?) {
        super.destroyView(view)
        // Asks the JVM for a garbage collection after the view is destroyed. The runtime is free
        // to ignore the request.
        val runtime = Runtime.getRuntime()
        runtime.gc()
    }
}
