/*
 * Supplies Moxy with a fresh `RegistrationPhoneBpmView$$State` each time it is called, as the view
 * state for RegistrationPhoneBpmPresenter.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`RegistrationPhoneBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationPhoneBpmPresenter$$ViewStateProvider`: ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> =
        `RegistrationPhoneBpmView$$State`()
}
