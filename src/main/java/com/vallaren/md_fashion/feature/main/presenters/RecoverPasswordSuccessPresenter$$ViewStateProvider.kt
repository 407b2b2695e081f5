/*
 * Supplies Moxy with a new RecoverPasswordSuccessView$$State on each call, used to hold and replay
 * commands for RecoverPasswordSuccessPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`RecoverPasswordSuccessView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RecoverPasswordSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecoverPasswordSuccessView$$State`()
    }
}
