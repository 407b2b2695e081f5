/*
 * Hands Moxy the view state for OrderUserInfoPresenter, constructing a new
 * OrderUserInfoView$$State each time getViewState is called.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderUserInfoView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderUserInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderUserInfoView$$State`()
    }
}
