/*
 * Supplies Moxy with view state for AccountPresenter. Each getViewState call builds a new
 * AccountView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AccountView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `AccountView$$State`()
}
