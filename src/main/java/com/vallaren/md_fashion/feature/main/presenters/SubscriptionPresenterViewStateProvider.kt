/*
 * Gives Moxy the view state for SubscriptionPresenter. Each getViewState call returns a new
 * SubscriptionView$$State.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`SubscriptionView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SubscriptionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `SubscriptionView$$State`()

}
