/*
 * Supplies the Moxy view state for EmptyFavoritesPresenter, returning a fresh
 * EmptyFavoritesView$$State each time getViewState is called.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`EmptyFavoritesView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EmptyFavoritesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `EmptyFavoritesView$$State`()
}
