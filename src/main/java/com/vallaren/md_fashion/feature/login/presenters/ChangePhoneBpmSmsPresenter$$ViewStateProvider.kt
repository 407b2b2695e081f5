/*
 * Supplies Moxy with a new ChangePhoneBpmSmsView$$State, the view state through which
 * ChangePhoneBpmSmsPresenter's viewState commands reach the attached view.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.feature.login.views.`ChangePhoneBpmSmsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChangePhoneBpmSmsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePhoneBpmSmsView$$State`()
    }
}
