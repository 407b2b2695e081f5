/*
 * Supplies the view state for the confirm-registration-email presenter. Each getViewState call
 * returns a new ConfirmRegistrationEmailView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ConfirmRegistrationEmailView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ConfirmRegistrationEmailPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmRegistrationEmailView$$State`()
    }
}
