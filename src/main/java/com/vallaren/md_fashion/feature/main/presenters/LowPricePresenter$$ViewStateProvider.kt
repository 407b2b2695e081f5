/*
 * Moxy view-state provider whose getViewState returns a new LowPriceView$$State, the MvpViewState
 * that queues and replays view commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`LowPriceView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LowPricePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `LowPriceView$$State`()
    }
}
