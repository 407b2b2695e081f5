/*
 * Gives Moxy a new AddCityUserAddressView$$State for this presenter, which records view commands
 * and replays them to an attached view.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AddCityUserAddressView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddCityUserAddressPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AddCityUserAddressView$$State`()
}
