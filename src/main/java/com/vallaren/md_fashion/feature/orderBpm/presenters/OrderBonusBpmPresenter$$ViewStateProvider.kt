/*
 * Supplies Moxy with a new `OrderBonusBpmView$$State` instance whenever the view state of
 * OrderBonusBpmPresenter is requested.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderBonusBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderBonusBpmPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderBonusBpmView$$State`()
    }

}
