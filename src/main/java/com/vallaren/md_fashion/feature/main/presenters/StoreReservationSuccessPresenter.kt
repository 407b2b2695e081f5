/*
 * Handles actions on the reservation success screen. Two methods post navigation events to
 * dataManager's mRxBus: home, or registration carrying a phone number. The third passes the stored
 * reservation info text to the view. None of them makes a request.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.StoreReservationSuccessView
import com.vallaren.md_fashion.utils.OpenHomeFragment
import com.vallaren.md_fashion.utils.OpenRegistrationFragment
import moxy.InjectViewState

@InjectViewState
class StoreReservationSuccessPresenter : BasePresenter<StoreReservationSuccessView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun openHomeFragment() {
        dataManager.mRxBus.post(OpenHomeFragment())
    }

    fun openRegistrationFragment(phoneNumber: String) {
        // The phone number travels inside the event, so bus subscribers receive it along with the
        // registration request.
        dataManager.mRxBus.post(OpenRegistrationFragment(phoneNumber))
    }

    fun showRezervationInfo() {
        viewState.showRezervationInfo(dataManager.rezervationInfoText)
    }

}
