/*
 * Gives Moxy the HistoryDetailedView$$State that HistoryDetailedPresenter's commands pass through;
 * each call to getViewState builds a new one.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`HistoryDetailedView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HistoryDetailedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `HistoryDetailedView$$State`()
    }
}
