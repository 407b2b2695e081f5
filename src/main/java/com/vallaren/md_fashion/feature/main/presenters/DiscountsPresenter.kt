/*
 * Loads discounts and announcements for the discounts screen. getDiscountsResponse fetches the
 * discount list for a URL, shows it and keeps it in list, so openDiscountChildrenFragment can pick
 * an entry by position. getAnnouncement reads cached announcements together with the
 * hidden-announcement setting. Its subscription is kept in disposableAnnouncement, so a repeat
 * call can dispose the previous one first.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.feature.main.views.DiscountsView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.disposables.Disposable
import moxy.InjectViewState

@InjectViewState
class DiscountsPresenter : BasePresenter<DiscountsView>() {
    /**
     * Holds the latest announcement subscription. It is replaced on each getAnnouncement call.
     */
    private var disposableAnnouncement: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getDiscountsResponse(url: String, type: Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(
            dataManager.getDiscountsResponse(url)
                .applySchedulers()
                .subscribe(
                    {
                        // A null or empty response leaves both list and the shown items unchanged,
                        // and only hides the progress bar.
                        if (!it.isNullOrEmpty()){
                            viewState.showRvDiscounts(it)
                            list = it
                        }
                        viewState.showProgressBar(false,type)
                    },
                    {
                        viewState.showProgressBar(false,type)
                    }
                )
        )
    }

    /**
     * Set only by a non-empty discounts response and cleared in onDestroy.
     */
    var list: List<DiscountsResponse>? = null
    /**
     * list must already be set by a non-empty response, and pos must be a valid index into that
     * same list given to showRvDiscounts.
     */
    fun openDiscountChildrenFragment(pos: Int){
        viewState.openDiscountChildrenFragment(list!![pos])
    }


    fun getAnnouncement(){
        undisposable(disposableAnnouncement)
        // The hidden setting is read once per call and sent with every announcement emission of
        // this subscription.
        val announcement_hidden = dataManager.getAnnouncementHidden()
        disposableAnnouncement = dataManager.getAnnouncementCache()
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        viewState.showRvAnnouncement(it, announcement_hidden)
                    }
                },
                {
                }
            )
        // The new subscription is also passed to addToUndisposable, alongside the field that the
        // next call disposes.
        disposableAnnouncement?.let {
            addToUndisposable(it)
        }
    }

    /**
     * Requests a garbage collection when the view goes away.
     */
    override fun destroyView(view: DiscountsView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    /**
     * Drops the cached list together with the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        list = null
    }
}
