/*
 * Supplies Moxy with a fresh `ProductNotAvailableView$$State` each time it asks this presenter for
 * a view state, so view commands are routed through that state object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ProductNotAvailableView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProductNotAvailablePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductNotAvailableView$$State`()
    }

}
