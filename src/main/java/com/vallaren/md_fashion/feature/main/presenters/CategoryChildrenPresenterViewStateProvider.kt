/*
 * Gives Moxy the generated CategoryChildrenView$$State for this presenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`CategoryChildrenView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its class name.
class `CategoryChildrenPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new state object on each call.
     */
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `CategoryChildrenView$$State`()
    }
}
