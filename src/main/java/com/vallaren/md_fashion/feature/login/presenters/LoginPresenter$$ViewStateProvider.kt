package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`LoginView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new LoginView$$State for LoginPresenter each time it asks for one.
 */
class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LoginView$$State`()
    }
}
