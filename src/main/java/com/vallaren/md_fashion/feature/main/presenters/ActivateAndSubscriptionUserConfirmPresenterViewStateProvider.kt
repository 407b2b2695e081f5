/*
 * Supplies Moxy with view state for ActivateAndSubscriptionUserConfirmPresenter. Each getViewState
 * call builds a new ActivateAndSubscriptionUserConfirmView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ActivateAndSubscriptionUserConfirmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ActivateAndSubscriptionUserConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `ActivateAndSubscriptionUserConfirmView$$State`()
}
