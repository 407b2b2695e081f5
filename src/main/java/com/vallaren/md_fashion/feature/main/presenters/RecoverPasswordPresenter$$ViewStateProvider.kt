/*
 * Supplies Moxy with a new RecoverPasswordView$$State on each call, used to hold and replay
 * commands for RecoverPasswordPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`RecoverPasswordView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RecoverPasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecoverPasswordView$$State`()
    }
}
