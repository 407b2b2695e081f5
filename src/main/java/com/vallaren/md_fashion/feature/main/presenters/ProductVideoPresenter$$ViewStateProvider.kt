/*
 * Supplies Moxy with a new ProductVideoView$$State on each call, used to hold and replay commands
 * for ProductVideoPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ProductVideoView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProductVideoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductVideoView$$State`()
    }
}
