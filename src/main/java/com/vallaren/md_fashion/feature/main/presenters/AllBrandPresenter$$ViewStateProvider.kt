/*
 * Supplies Moxy with a new AllBrandView$$State whenever AllBrandPresenter needs its view state, so
 * the presenter's view commands pass through it.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AllBrandView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AllBrandPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllBrandView$$State`()
    }
}
