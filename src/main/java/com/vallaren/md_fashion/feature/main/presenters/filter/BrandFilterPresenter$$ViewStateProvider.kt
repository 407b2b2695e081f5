/*
 * Supplies Moxy with a new BrandFilterView state object, which records commands sent to the view
 * so they can be replayed to attached views.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.feature.main.views.filter.`BrandFilterView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BrandFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BrandFilterView$$State`()
    }
}
