/*
 * Supplies Moxy with view state for AccountInfoPresenter. Each getViewState call builds a new
 * AccountInfoView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AccountInfoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AccountInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `AccountInfoView$$State`()
}
