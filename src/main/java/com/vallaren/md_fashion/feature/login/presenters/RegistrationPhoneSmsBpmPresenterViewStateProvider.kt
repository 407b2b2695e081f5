/*
 * Returns a new RegistrationPhoneSmsBpmView$$State on each call. Moxy uses it to record view
 * commands and replay them to a reattached view.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`RegistrationPhoneSmsBpmView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationPhoneSmsBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationPhoneSmsBpmView$$State`()
    }
}
