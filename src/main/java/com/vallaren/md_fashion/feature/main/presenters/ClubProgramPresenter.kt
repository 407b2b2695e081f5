/*
 * Loads club card bonus data for the club program screen. getClubCardInfo shows the progress bar
 * and fetches the card info through dataManager. It passes a non-null result to showUserBonusInfo
 * and hides the progress bar on both success and failure.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ClubProgramView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class ClubProgramPresenter : BasePresenter<ClubProgramView>() {

    override fun inject() {
        App.appComponent.inject(this)
        // Hides the progress bar as soon as injection is done, before any load is requested.
        viewState.showProgressBar(false,1)
    }

    fun getClubCardInfo(){
        viewState.showProgressBar(true, 1)
        addToUndisposable(dataManager.getClubCardInfo()
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        viewState.showUserBonusInfo(it)
                    }
                    viewState.showProgressBar(false, 1)
                },
                {
                    // A failed request shows nothing besides hiding the progress bar.
                    viewState.showProgressBar(false, 1)
                }
            )
        )
    }


}
