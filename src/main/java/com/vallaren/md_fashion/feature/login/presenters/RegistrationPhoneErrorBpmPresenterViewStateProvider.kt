/*
 * Returns a new RegistrationPhoneErrorBpmView$$State on each call. Moxy uses it to record view
 * commands and replay them to a reattached view.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`RegistrationPhoneErrorBpmView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationPhoneErrorBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationPhoneErrorBpmView$$State`()
    }
}
