/*
 * Supplies Moxy with a new UserAdressEmptyView$$State each time the presenter needs a view state
 * to record and replay commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`UserAdressEmptyView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UserAdressEmptyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `UserAdressEmptyView$$State`()
    }
}
