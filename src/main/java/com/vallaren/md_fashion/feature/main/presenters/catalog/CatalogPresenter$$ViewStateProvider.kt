package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.feature.main.views.catalog.`CatalogView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a fresh CatalogView$$State on each request.
 */
class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogView$$State`()
}
