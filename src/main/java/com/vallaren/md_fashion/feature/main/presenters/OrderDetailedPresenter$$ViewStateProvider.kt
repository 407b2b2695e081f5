/*
 * Supplies Moxy with a fresh OrderDetailedView$$State whenever OrderDetailedPresenter needs a view
 * state to record and replay view commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OrderDetailedView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderDetailedPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderDetailedView$$State`()
    }
}
