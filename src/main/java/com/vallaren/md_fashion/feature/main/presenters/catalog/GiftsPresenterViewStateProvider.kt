/*
 * Supplies the presenter's Moxy view state: every getViewState call returns a new GiftsView$$State
 * instance.
 */
package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.feature.main.views.catalog.`GiftsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GiftsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GiftsView$$State`()
    }
}
