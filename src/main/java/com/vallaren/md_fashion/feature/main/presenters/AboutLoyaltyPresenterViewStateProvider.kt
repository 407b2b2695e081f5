/*
 * Supplies Moxy with view state for AboutLoyaltyPresenter. Each getViewState call builds a new
 * AboutLoyaltyView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AboutLoyaltyView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AboutLoyaltyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `AboutLoyaltyView$$State`()
}
