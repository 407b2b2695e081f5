/*
 * Supplies Moxy with a new RecoverPasswordEmailView$$State on each call, used to hold and replay
 * the commands of RecoverPasswordEmailPresenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`RecoverPasswordEmailView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RecoverPasswordEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RecoverPasswordEmailView$$State`()
    }
}
