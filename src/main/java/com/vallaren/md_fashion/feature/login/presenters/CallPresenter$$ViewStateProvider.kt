/*
 * Supplies Moxy with a new CallView$$State instance, the view state that CallPresenter's viewState
 * commands pass through.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`CallView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CallPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CallView$$State`()
    }
}
