package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.feature.main.views.filter.`SizeFilterView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new SizeFilterView$$State for SizeFilterPresenter each time it asks for one.
 */
class `SizeFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SizeFilterView$$State`()
    }
}
