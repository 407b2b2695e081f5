/*
 * Supplies the Moxy view state for FavoriteFilterPresenter, creating a new
 * FavoriteFilterView$$State whenever getViewState is called.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`FavoriteFilterView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FavoriteFilterPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `FavoriteFilterView$$State`()
}
