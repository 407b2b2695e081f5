package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.feature.main.views.filter.`StoreFilterView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new StoreFilterView$$State for StoreFilterPresenter each time it asks for one.
 */
class `StoreFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StoreFilterView$$State`()
    }
}
