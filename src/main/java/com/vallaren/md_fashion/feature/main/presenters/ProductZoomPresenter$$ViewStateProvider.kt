/*
 * Supplies Moxy with a new ProductZoomView$$State on each call, used to hold and replay commands
 * for ProductZoomPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ProductZoomView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProductZoomPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductZoomView$$State`()
    }
}
