/*
 * Supplies Moxy with a new TableProductSizeView$$State each time the presenter needs a view state
 * to record and replay view commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`TableProductSizeView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TableProductSizePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TableProductSizeView$$State`()
    }
}
