/*
 * Opens the user address screen whenever an UpdateUserAddressFragment event arrives on the data
 * manager's Rx bus. The listener is set up during inject, and its subscription is registered with
 * addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.UserAdressEmptyView
import com.vallaren.md_fashion.utils.UpdateUserAddressFragment
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class UserAdressEmptyPresenter : BasePresenter<UserAdressEmptyView>() {
    override fun inject() {
        App.appComponent.inject(this)
        subscribeUpdateUserAddressFragment()
    }

    private fun subscribeUpdateUserAddressFragment() {
        // Only UpdateUserAddressFragment events pass the filter. An error reaches the empty
        // handler and ends the subscription.
        val d = dataManager.mRxBus.filteredFlowable(UpdateUserAddressFragment::class.java)
                .applySchedulers()
                .subscribe({
                    viewState.openUserAddressFragment()
                }, {
                })
        addToUndisposable(d)
    }
}
