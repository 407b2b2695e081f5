package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.feature.main.views.catalog.`CatalogView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a fresh CatalogView$$State on each request. That state is an
 * MvpViewState<CatalogView?>, which is not an MvpViewState<out MvpView>, hence the star type.
 */
class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `CatalogView$$State`()
}
