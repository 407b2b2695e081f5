/*
 * Supplies Moxy with a new OrderUserInfoBpmView$$State whenever OrderUserInfoBpmPresenter needs a
 * view state for its view commands.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderUserInfoBpmView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderUserInfoBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrderUserInfoBpmView$$State`()
}
