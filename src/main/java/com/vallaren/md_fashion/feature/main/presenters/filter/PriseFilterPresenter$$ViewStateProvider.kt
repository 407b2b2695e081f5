package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.feature.main.views.filter.`PriseFilterView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new PriseFilterView$$State for PriseFilterPresenter each time it asks for one.
 */
class `PriseFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PriseFilterView$$State`()
    }
}
