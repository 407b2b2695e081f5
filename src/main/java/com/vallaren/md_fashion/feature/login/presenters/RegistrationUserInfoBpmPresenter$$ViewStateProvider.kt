/*
 * Supplies Moxy with a new RegistrationUserInfoBpmView$$State whenever this presenter's view state
 * is requested, which records view commands and replays them.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`RegistrationUserInfoBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationUserInfoBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationUserInfoBpmView$$State`()
    }
}
