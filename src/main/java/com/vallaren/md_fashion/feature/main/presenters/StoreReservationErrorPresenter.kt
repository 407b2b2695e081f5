/*
 * Backs the store reservation error screen. Its only action posts an OpenHomeFragment event to
 * dataManager's shared mRxBus, so navigation is left to whatever subscribes to that bus.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.StoreReservationErrorView
import com.vallaren.md_fashion.utils.OpenHomeFragment
import moxy.InjectViewState

@InjectViewState
class StoreReservationErrorPresenter : BasePresenter<StoreReservationErrorView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun openHomeFragment() {
        dataManager.mRxBus.post(OpenHomeFragment())
    }
}
