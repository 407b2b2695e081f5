/*
 * Gives Moxy a new AddUserAddressView$$State for this presenter, which records view commands and
 * replays them to an attached view.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AddUserAddressView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddUserAddressPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AddUserAddressView$$State`()
}
