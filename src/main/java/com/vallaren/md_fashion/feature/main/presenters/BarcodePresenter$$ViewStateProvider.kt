/*
 * Supplies Moxy with a new BarcodeView$$State whenever BarcodePresenter needs its view state, so
 * the presenter's view commands pass through it.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`BarcodeView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BarcodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BarcodeView$$State`()
    }
}
