/*
 * Gives Moxy a new LiveChatView$$State on each call, used as LiveChatPresenter's view state.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`LiveChatView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LiveChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>  = `LiveChatView$$State`()
}
