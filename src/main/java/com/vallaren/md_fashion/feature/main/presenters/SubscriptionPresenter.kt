/*
 * Loads and saves the user's subscription settings. getSubscription passes the fetched value
 * straight to showRgGender. setSubscription sends five flags. On a 200 it shows a saved state and
 * schedules navigation to the account screen two seconds later. Both methods track progress with
 * showProgressBar(…, type).
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionRequest
import com.vallaren.md_fashion.feature.main.views.SubscriptionView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationError
import io.reactivex.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class SubscriptionPresenter : BasePresenter<SubscriptionView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: SubscriptionView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    fun getSubscription(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getSubscription().applySchedulers().subscribe({
            // A null result skips showRgGender but still hides the progress bar on the next line.
            if (it != null) {
                viewState.showRgGender(it)
            }
            viewState.showProgressBar(false, type)
        }, {
            viewState.showProgressBar(false, type)
        }))
    }

    fun setSubscription(
        newsSubscriber: Boolean,
        unsubscribed: Boolean,
        man: Boolean,
        woman: Boolean,
        children: Boolean,
        type: Int
    ) {
        viewState.showProgressBar(true, type)
        // Arguments are passed to SubscriptionRequest by name. The parameter order here
        // (unsubscribed second) differs from the constructor call order without swapping any
        // values.
        addToUndisposable(dataManager.setSubscription(
            SubscriptionRequest(
                newsSubscriber = newsSubscriber,
                man = man,
                woman = woman,
                children = children,
                unsubscribed = unsubscribed
            )
        ).applySchedulers().map {
            // Codes are handled inside map, and the resulting Unit is ignored by the empty success
            // lambda.
            when (it.code()) {
                200 -> {
                    viewState.showSave(true)
                    openAccountFragment()
                }
                422 -> {
                    // Reads a single validation error from the response. A null field or message
                    // becomes an empty string.
                    it.toValidationError()?.apply {
                        viewState.errorInfo(this.field ?: "", this.message ?: "")
                    }
                }
                else -> {
                }
            }
            // This runs after the when block. On a 200 the bar is hidden as soon as
            // openAccountFragment has scheduled its timer, not after the navigation.
            viewState.showProgressBar(false, type)
        }.subscribe({

        }, {
            viewState.showProgressBar(false, type)
            // Failures that produce no response are reported through errorInfo with an empty
            // field, not through a dialog.
            viewState.errorInfo("", context.getString(R.string.add_reviews_text9))
        }))
    }

    /**
     * Uses the same 2000 ms delay as the contact form save. Timer errors are dropped.
     */
    fun openAccountFragment() {
        addToUndisposable(
            Single.timer(2000, TimeUnit.MILLISECONDS)
                .applySchedulers().subscribe({
                    viewState.openAccountFragment()
                }, {

                })
        )
    }


}
