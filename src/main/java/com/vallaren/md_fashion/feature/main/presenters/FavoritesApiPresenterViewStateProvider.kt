/*
 * Gives Moxy a new FavoritesApiView$$State object whenever it asks for FavoritesApiPresenter's
 * view state.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`FavoritesApiView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FavoritesApiPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FavoritesApiView$$State`()
    }
}
